/*
 * Serializes ExplanationOfBenefit.AddItem.Detail.SubDetail through its surrogate's generated
 * serializer. Values are mapped with fromModel before encoding and with toModel after decoding.
 * Nothing here depends on JSON, so the encoder and decoder are used as given.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitAddItemDetailSubDetailSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ExplanationOfBenefitAddItemDetailSubDetailSerializer :
  KSerializer<ExplanationOfBenefit.AddItem.Detail.SubDetail> {

  internal val surrogateSerializer by lazy {
    ExplanationOfBenefitAddItemDetailSubDetailSurrogate.serializer()
  }
  /**
   * Built lazily, the descriptor keeps the surrogate's element layout but reports the serial name
   * "SubDetail".
   */
  override val descriptor by lazy { SerialDescriptor("SubDetail", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.AddItem.Detail.SubDetail =
    surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(
    encoder: Encoder,
    value: ExplanationOfBenefit.AddItem.Detail.SubDetail,
  ) =
    surrogateSerializer.serialize(
      encoder,
      value.let(ExplanationOfBenefitAddItemDetailSubDetailSurrogate::fromModel),
    )
}
