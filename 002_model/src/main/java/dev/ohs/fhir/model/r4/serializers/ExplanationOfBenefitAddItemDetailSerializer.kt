/*
 * Converts ExplanationOfBenefit.AddItem.Detail to and from its surrogate. Deserialize decodes the
 * surrogate and calls toModel, and serialize encodes the result of fromModel. The encoder or
 * decoder is handed straight to the surrogate serializer, so this works with any format.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.surrogates.ExplanationOfBenefitAddItemDetailSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object ExplanationOfBenefitAddItemDetailSerializer : KSerializer<ExplanationOfBenefit.AddItem.Detail> {
  internal val surrogateSerializer by lazy {
    ExplanationOfBenefitAddItemDetailSurrogate.serializer()
  }

  /**
   * Created lazily on first access; the surrogate's structure is reused under the serial name
   * "Detail".
   */
  public override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Detail", surrogateSerializer.descriptor)
  }

  public override fun deserialize(decoder: Decoder): ExplanationOfBenefit.AddItem.Detail =
    surrogateSerializer.deserialize(decoder).toModel()

  public override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.AddItem.Detail) =
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitAddItemDetailSurrogate.fromModel(value))
}
