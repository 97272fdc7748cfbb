/*
 * Serializes ExplanationOfBenefit.Item.Detail through ExplanationOfBenefitItemDetailSurrogate,
 * passing the encoder or decoder through unchanged and converting with fromModel and toModel.
 * Nothing here checks for JSON or reshapes the output.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitItemDetailSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitItemDetailSerializer :
  KSerializer<ExplanationOfBenefit.Item.Detail> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitItemDetailSurrogate.serializer() }

  /**
   * The serial name "Detail" wraps the surrogate's descriptor, and both are built lazily on first
   * use.
   */
  override val descriptor by lazy { SerialDescriptor("Detail", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Item.Detail {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Item.Detail) {
    surrogateSerializer.serialize(
      encoder,
      ExplanationOfBenefitItemDetailSurrogate.fromModel(value)
    )
  }
}
