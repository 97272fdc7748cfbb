/*
 * Serializes ExplanationOfBenefit.Item.BodySite by delegating straight to the surrogate
 * serializer, with fromModel on the way out and toModel on the way in. No step here needs JSON, so
 * any format that serializer accepts can be used.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitItemBodySiteSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitItemBodySiteSerializer :
  KSerializer<ExplanationOfBenefit.Item.BodySite> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitItemBodySiteSurrogate.serializer() }

  /**
   * The serial name "BodySite" wraps the surrogate's descriptor and is created on first use.
   */
  override val descriptor by lazy { SerialDescriptor("BodySite", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Item.BodySite {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Item.BodySite) {
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitItemBodySiteSurrogate.fromModel(value))
  }
}
