/*
 * Serializes ExplanationOfBenefit.AddItem.Detail by passing it to its surrogate's generated
 * serializer. It converts with fromModel before encoding and toModel after decoding. There is no
 * JSON-only step, so any format works.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitAddItemDetailSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ExplanationOfBenefitAddItemDetailSerializer :
  KSerializer<ExplanationOfBenefit.AddItem.Detail> {

  internal val surrogateSerializer by lazy {
    ExplanationOfBenefitAddItemDetailSurrogate.serializer()
  }
  /**
   * The lazy descriptor copies the surrogate's descriptor under the serial name "Detail" and is
   * created when first read.
   */
  override val descriptor by lazy { SerialDescriptor("Detail", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.AddItem.Detail =
    surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.AddItem.Detail) =
    surrogateSerializer.serialize(
      encoder,
      value.let(ExplanationOfBenefitAddItemDetailSurrogate::fromModel),
    )
}
