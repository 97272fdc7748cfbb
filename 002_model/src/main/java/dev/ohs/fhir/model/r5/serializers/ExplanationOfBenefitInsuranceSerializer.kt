/*
 * Serializes ExplanationOfBenefit.Insurance by passing the encoder or decoder directly to
 * ExplanationOfBenefitInsuranceSurrogate's serializer, converting with fromModel on write and
 * toModel on read. With no JSON-only checks or reshaping, the format is whatever that serializer
 * supports.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitInsuranceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitInsuranceSerializer : KSerializer<ExplanationOfBenefit.Insurance> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitInsuranceSurrogate.serializer() }

  /**
   * The serial name "Insurance" wraps the surrogate's descriptor, created lazily.
   */
  override val descriptor by lazy { SerialDescriptor("Insurance", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Insurance {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Insurance) {
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitInsuranceSurrogate.fromModel(value))
  }
}
