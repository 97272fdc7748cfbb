/*
 * Converts ExplanationOfBenefit.AddItem.Detail.SubDetail to and from its surrogate. Decoding reads
 * a surrogate and calls toModel; encoding runs fromModel and writes the surrogate. Both hand the
 * encoder or decoder straight on, so, unlike the JSON-only serializers, any format applies.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.surrogates.ExplanationOfBenefitAddItemDetailSubDetailSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object ExplanationOfBenefitAddItemDetailSubDetailSerializer : KSerializer<ExplanationOfBenefit.AddItem.Detail.SubDetail> {
  internal val surrogateSerializer by lazy {
    ExplanationOfBenefitAddItemDetailSubDetailSurrogate.serializer()
  }

  /**
   * Evaluated on first access; the surrogate's descriptor is reused under the serial name
   * "SubDetail".
   */
  public override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("SubDetail", surrogateSerializer.descriptor)
  }

  public override fun deserialize(decoder: Decoder):
      ExplanationOfBenefit.AddItem.Detail.SubDetail = surrogateSerializer.deserialize(decoder).toModel()

  public override
      fun serialize(encoder: Encoder, value: ExplanationOfBenefit.AddItem.Detail.SubDetail) =
      surrogateSerializer.serialize(encoder,
      ExplanationOfBenefitAddItemDetailSubDetailSurrogate.fromModel(value))
}
