/*
 * Serializes ExplanationOfBenefit.ProcessNote by delegating to the generated
 * ExplanationOfBenefitProcessNoteSurrogate serializer, so it works with any encoder or decoder and
 * not only JSON. toModel and fromModel convert between the surrogate and the model.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.surrogates.ExplanationOfBenefitProcessNoteSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitProcessNoteSerializer : KSerializer<ExplanationOfBenefit.ProcessNote> {
  /**
   * Built on first access and shared by all three members below.
   */
  internal val surrogateSerializer by lazy { ExplanationOfBenefitProcessNoteSurrogate.serializer() }

  override val descriptor by lazy {
    // The descriptor reuses the surrogate's structure under the model class's simple name.
    SerialDescriptor(ExplanationOfBenefit.ProcessNote::class.simpleName.orEmpty(), surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.ProcessNote {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.ProcessNote) {
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitProcessNoteSurrogate.fromModel(value))
  }
}
