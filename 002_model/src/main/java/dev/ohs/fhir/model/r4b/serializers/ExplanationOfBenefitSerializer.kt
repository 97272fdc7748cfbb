/*
 * Serializes the top-level ExplanationOfBenefit through ExplanationOfBenefitSurrogate. Unlike the
 * JSON-only serializers nearby, it does no tree rewriting and no resourceType removal; it only
 * converts between model and surrogate.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.surrogates.ExplanationOfBenefitSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitSerializer : KSerializer<ExplanationOfBenefit> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitSurrogate.serializer() }

  override val descriptor by lazy {
    // The descriptor wraps the surrogate's descriptor under the class's simple name.
    SerialDescriptor(
      ExplanationOfBenefit::class.simpleName.orEmpty(),
      surrogateSerializer.descriptor
    )
  }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit {
    // The decoder is handed straight to the surrogate serializer, so format checks are left to it.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit) {
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitSurrogate.fromModel(value))
  }
}
