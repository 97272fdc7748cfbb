/*
 * Converts ExplanationOfBenefit.Item.Serviced through its surrogate in both directions. Decoding
 * produces a surrogate and calls toModel on it; encoding calls fromModel and writes the result. It
 * accepts any Encoder or Decoder because it never requires JSON.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitItemServicedSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitItemServicedSerializer : KSerializer<ExplanationOfBenefit.Item.Serviced> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitItemServicedSurrogate.serializer() }
  /**
   * Builds, on first read, a descriptor named Serviced that has the surrogate's layout. Reading it
   * also forces surrogateSerializer to be created.
   */
  override val descriptor by lazy { SerialDescriptor("Serviced", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Item.Serviced {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: ExplanationOfBenefit.Item.Serviced,
  ) {
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitItemServicedSurrogate.fromModel(value))
  }
}
