/*
 * Maps an ExplanationOfBenefit.SupportingInfo to and from a flat, serializable form and back.
 * toModel builds the model from the surrogate and fromModel flattens a model into one, so the two
 * are inverses. The nested types are written by the serializers named on each field.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PositiveInt
import kotlinx.serialization.Serializable

/**
 * category has no default, so input that lacks it fails to deserialize. sequence is split into a
 * raw Int plus its _sequence Element.
 */
@Serializable
data class ExplanationOfBenefitSupportingInfoSurrogate(
  var id: String? = null,
  var extension: List<
    @Serializable(with = dev.ohs.fhir.model.r4.serializers.ExtensionSerializer::class)
    Extension
  >? = null,
  var modifierExtension: List<
    @Serializable(with = dev.ohs.fhir.model.r4.serializers.ExtensionSerializer::class)
    Extension
  >? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer::class)
  var category: CodeableConcept,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer::class)
  var code: CodeableConcept? = null,
  @Serializable(
    with = dev.ohs.fhir.model.r4.serializers.ExplanationOfBenefitSupportingInfoTimingSerializer::class
  )
  var timing: ExplanationOfBenefit.SupportingInfo.Timing? = null,
  @Serializable(
    with = dev.ohs.fhir.model.r4.serializers.ExplanationOfBenefitSupportingInfoValueSerializer::class
  )
  var value: ExplanationOfBenefit.SupportingInfo.Value? = null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.CodingSerializer::class)
  var reason: Coding? = null,
) {
  /**
   * Missing extension lists become empty lists. PositiveInt.of joins sequence with _sequence, and
   * the !! throws a NullPointerException if that call returns null.
   */
  fun toModel() =
    ExplanationOfBenefit.SupportingInfo(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      category = category,
      code = code,
      timing = timing,
      value = value,
      reason = reason,
    )

  companion object {
    // Empty extension lists become null, which toModel turns back into empty lists. The sequence
    // value and its element part go to separate fields.
    fun fromModel(model: ExplanationOfBenefit.SupportingInfo) =
      ExplanationOfBenefitSupportingInfoSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        category = model.category,
        code = model.code,
        timing = model.timing,
        value = model.value,
        reason = model.reason,
      )
  }
}
