/*
 * Handles ExplanationOfBenefit.Related by passing it through ExplanationOfBenefitRelatedSurrogate.
 * There is no JSON-specific step, so any format supported by the surrogate serializer works here.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.surrogates.ExplanationOfBenefitRelatedSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitRelatedSerializer : KSerializer<ExplanationOfBenefit.Related> {
  /**
   * Created lazily on first use, then reused by descriptor, deserialize and serialize.
   */
  internal val surrogateSerializer by lazy { ExplanationOfBenefitRelatedSurrogate.serializer() }

  override val descriptor by lazy {
    SerialDescriptor(ExplanationOfBenefit.Related::class.simpleName.orEmpty(), surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Related {
    // The surrogate is fully decoded first, and toModel then builds the model value from it.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Related) {
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitRelatedSurrogate.fromModel(value))
  }
}
