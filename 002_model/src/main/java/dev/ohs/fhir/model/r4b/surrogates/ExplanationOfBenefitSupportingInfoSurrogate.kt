/*
 * Converts an ExplanationOfBenefit.SupportingInfo to and from a flat serializable form. Reading
 * goes through toModel and writing goes through fromModel. The two directions mirror each other:
 * empty extension lists become null when writing and become empty lists again when reading. The
 * sequence positive integer is kept as a raw Int alongside its Element part and recombined by
 * PositiveInt.of.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.ExplanationOfBenefitSupportingInfoTimingSerializer
import dev.ohs.fhir.model.r4b.serializers.ExplanationOfBenefitSupportingInfoValueSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Serialization surrogate for [ExplanationOfBenefit.SupportingInfo]. The primitive `sequence` is
 * split into its plain value and its `_sequence` element part.
 */
@Serializable
internal data class ExplanationOfBenefitSupportingInfoSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var category: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept? = null,
  @Serializable(with = ExplanationOfBenefitSupportingInfoTimingSerializer::class)
  var timing: ExplanationOfBenefit.SupportingInfo.Timing? = null,
  @Serializable(with = ExplanationOfBenefitSupportingInfoValueSerializer::class)
  var value: ExplanationOfBenefit.SupportingInfo.Value? = null,
  @Serializable(with = CodingSerializer::class)
  var reason: Coding? = null,
) {
  /**
   * Null extension lists become empty lists. The sequence value and its _sequence element are
   * merged back into one PositiveInt. The !! throws a NullPointerException whenever PositiveInt.of
   * returns null, so building the model fails instead of producing a SupportingInfo without a
   * sequence.
   */
  fun toModel(): ExplanationOfBenefit.SupportingInfo =
    ExplanationOfBenefit.SupportingInfo(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      PositiveInt.of(sequence, _sequence)!!,
      category,
      code,
      timing,
      value,
      reason,
    )

  companion object {
    // Empty extension lists are stored as null, so a round trip through toModel gives back equal
    // empty lists. The sequence is split into its Int value and, through toElement, its element
    // part for _sequence.
    fun fromModel(model: ExplanationOfBenefit.SupportingInfo): ExplanationOfBenefitSupportingInfoSurrogate =
      ExplanationOfBenefitSupportingInfoSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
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
