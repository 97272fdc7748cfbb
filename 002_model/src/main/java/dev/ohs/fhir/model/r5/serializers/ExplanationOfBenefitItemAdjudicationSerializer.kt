/*
 * Serializes ExplanationOfBenefit.Item.Adjudication by delegating the encoder or decoder to the
 * serializer of ExplanationOfBenefitItemAdjudicationSurrogate, mapping with fromModel when writing
 * and toModel when reading. There is no JSON cast or reshaping, so it is not tied to JSON.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitItemAdjudicationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitItemAdjudicationSerializer :
  KSerializer<ExplanationOfBenefit.Item.Adjudication> {
  internal val surrogateSerializer by lazy {
    ExplanationOfBenefitItemAdjudicationSurrogate.serializer()
  }

  /**
   * Reuses the surrogate's element layout under the serial name "Adjudication"; built on first
   * access.
   */
  override val descriptor by lazy {
    SerialDescriptor("Adjudication", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Item.Adjudication {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Item.Adjudication) {
    surrogateSerializer.serialize(
      encoder,
      ExplanationOfBenefitItemAdjudicationSurrogate.fromModel(value)
    )
  }
}
