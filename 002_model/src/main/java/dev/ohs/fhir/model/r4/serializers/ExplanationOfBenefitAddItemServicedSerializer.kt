/*
 * Converts ExplanationOfBenefit.AddItem.Serviced to and from its surrogate. Deserialize decodes a
 * surrogate and calls toModel, and serialize encodes the output of fromModel. No JSON check is
 * made, because the encoder or decoder goes straight to the surrogate serializer.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.surrogates.ExplanationOfBenefitAddItemServicedSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object ExplanationOfBenefitAddItemServicedSerializer : KSerializer<ExplanationOfBenefit.AddItem.Serviced> {
  internal val surrogateSerializer by lazy {
    ExplanationOfBenefitAddItemServicedSurrogate.serializer()
  }

  /**
   * Computed on first access; it reuses the surrogate's descriptor under the serial name
   * "Serviced".
   */
  public override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Serviced", surrogateSerializer.descriptor)
  }

  public override fun deserialize(decoder: Decoder): ExplanationOfBenefit.AddItem.Serviced =
    surrogateSerializer.deserialize(decoder).toModel()

  public override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.AddItem.Serviced) =
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitAddItemServicedSurrogate.fromModel(value))
}
