/*
 * Serializes ExplanationOfBenefit.SupportingInfo.Timing by delegating to the generated
 * ExplanationOfBenefitSupportingInfoTimingSurrogate serializer, with fromModel and toModel
 * converting on each write and read. It has no JSON-specific step, so it works with any encoder or
 * decoder.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.surrogates.ExplanationOfBenefitSupportingInfoTimingSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitSupportingInfoTimingSerializer :
  KSerializer<ExplanationOfBenefit.SupportingInfo.Timing> {
  /**
   * Created on first access and reused afterwards.
   */
  internal val surrogateSerializer by lazy { ExplanationOfBenefitSupportingInfoTimingSurrogate.serializer() }

  override val descriptor by lazy {
    // The descriptor keeps the surrogate's structure but carries the model class's simple name.
    SerialDescriptor(ExplanationOfBenefit.SupportingInfo.Timing::class.simpleName.orEmpty(), surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.SupportingInfo.Timing {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.SupportingInfo.Timing) {
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitSupportingInfoTimingSurrogate.fromModel(value))
  }
}
