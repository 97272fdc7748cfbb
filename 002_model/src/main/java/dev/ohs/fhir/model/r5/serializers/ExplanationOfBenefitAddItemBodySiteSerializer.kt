/*
 * Serializes ExplanationOfBenefit.AddItem.BodySite by handing the work to its surrogate's
 * generated serializer. It maps with fromModel on the way out and toModel on the way in. No JSON
 * reshaping is done, so any encoder or decoder is accepted.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitAddItemBodySiteSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ExplanationOfBenefitAddItemBodySiteSerializer :
  KSerializer<ExplanationOfBenefit.AddItem.BodySite> {

  internal val surrogateSerializer by lazy {
    ExplanationOfBenefitAddItemBodySiteSurrogate.serializer()
  }
  /**
   * The lazy descriptor reuses the surrogate's structure under the serial name "BodySite" and is
   * built only on first read.
   */
  override val descriptor by lazy { SerialDescriptor("BodySite", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.AddItem.BodySite =
    surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.AddItem.BodySite) =
    surrogateSerializer.serialize(
      encoder,
      value.let(ExplanationOfBenefitAddItemBodySiteSurrogate::fromModel),
    )
}
