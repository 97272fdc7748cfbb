/*
 * Serializes ExplanationOfBenefit.AddItem.Serviced by delegating to its surrogate's generated
 * serializer. It maps with fromModel when encoding and toModel when decoding. No JSON tree
 * handling is involved, so any format's encoder or decoder is accepted.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitAddItemServicedSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ExplanationOfBenefitAddItemServicedSerializer :
  KSerializer<ExplanationOfBenefit.AddItem.Serviced> {
  internal val surrogateSerializer by lazy {
    ExplanationOfBenefitAddItemServicedSurrogate.serializer()
  }
  /**
   * The lazy descriptor mirrors the surrogate's descriptor under the serial name "Serviced" and is
   * built on first access.
   */
  override val descriptor by lazy { SerialDescriptor("Serviced", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.AddItem.Serviced =
    surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.AddItem.Serviced) =
    surrogateSerializer.serialize(
      encoder,
      value.let(ExplanationOfBenefitAddItemServicedSurrogate::fromModel),
    )
}
