/*
 * Serializes ExplanationOfBenefit.Event.When by handing the encoder or decoder straight to the
 * surrogate serializer and mapping values with fromModel and toModel. No JSON cast or reshaping
 * happens here, so any format the surrogate serializer handles works.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitEventWhenSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitEventWhenSerializer : KSerializer<ExplanationOfBenefit.Event.When> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitEventWhenSurrogate.serializer() }

  /**
   * The serial name "When" wraps the surrogate's descriptor, built on first use.
   */
  override val descriptor by lazy { SerialDescriptor("When", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Event.When {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Event.When) {
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitEventWhenSurrogate.fromModel(value))
  }
}
