/*
 * Converts an ExplanationOfBenefit.Diagnosis to and from a flat form that kotlinx.serialization
 * can read and write. The model's sequence is split into a raw Int and its sibling Element
 * `_sequence`, and empty lists are stored as null. `toModel` rebuilds the model and `fromModel`
 * builds the surrogate from it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PositiveInt
import kotlinx.serialization.Serializable

/**
 * `diagnosis` has no default, so the surrogate cannot be built, or decoded, without it; every
 * other field may be absent.
 */
@Serializable
public data class ExplanationOfBenefitDiagnosisSurrogate(
  var id: String? = null,
  var extension: List<
    @Serializable(with = dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer::class)
    Extension
  >? =
    null,
  var modifierExtension: List<
    @Serializable(with = dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer::class)
    Extension
  >? =
    null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  @Serializable(
    with = dev.ohs.fhir.model.r4b.serializers.ExplanationOfBenefitDiagnosisDiagnosisSerializer::class
  )
  var diagnosis: ExplanationOfBenefit.Diagnosis.Diagnosis,
  var type: List<
    @Serializable(with = dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer::class)
    CodeableConcept
  >? =
    null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer::class)
  var onAdmission: CodeableConcept? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer::class)
  var packageCode: CodeableConcept? = null,
) {
  public fun toModel(): ExplanationOfBenefit.Diagnosis {
    // Joins the value and its Element back into one PositiveInt; if `of` returns null, the `!!`
    // throws instead of building a Diagnosis without a sequence.
    val pi = PositiveInt.of(sequence, _sequence)!!
    // Null lists become empty lists, so the model never holds null collections.
    return ExplanationOfBenefit.Diagnosis(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      sequence = pi,
      diagnosis = diagnosis,
      type = type ?: emptyList(),
      onAdmission = onAdmission,
      packageCode = packageCode,
    )
  }

  public companion object {
    /**
     * `ifEmpty { null }` reverses toModel's defaulting, so an empty list goes through a round trip
     * and comes back empty.
     */
    public fun fromModel(model: ExplanationOfBenefit.Diagnosis): ExplanationOfBenefitDiagnosisSurrogate {
      return ExplanationOfBenefitDiagnosisSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        diagnosis = model.diagnosis,
        type = model.type.ifEmpty { null },
        onAdmission = model.onAdmission,
        packageCode = model.packageCode,
      )
    }
  }
}
