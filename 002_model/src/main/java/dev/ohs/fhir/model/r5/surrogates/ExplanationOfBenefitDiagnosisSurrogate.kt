/*
 * Converts an ExplanationOfBenefit.Diagnosis to and from a flat serializable surrogate. fromModel
 * turns empty lists into null and splits sequence into a raw Int plus an Element; toModel reverses
 * both, so a model survives a round trip through the surrogate.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.serializers.ExplanationOfBenefitDiagnosisDiagnosisSerializer
import kotlinx.serialization.Serializable

/**
 * diagnosis has no default, so input without it cannot be deserialized into this surrogate; it
 * goes through the dedicated Diagnosis serializer.
 */
@Serializable
public data class ExplanationOfBenefitDiagnosisSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  @Serializable(ExplanationOfBenefitDiagnosisDiagnosisSerializer::class)
  var diagnosis: ExplanationOfBenefit.Diagnosis.Diagnosis,
  var type: List<CodeableConcept>? = null,
  var onAdmission: CodeableConcept? = null,
) {
  /**
   * Null lists become empty lists; the !! on sequence throws if PositiveInt.of returns null for
   * the given value and element.
   */
  public fun toModel(): ExplanationOfBenefit.Diagnosis {
    return ExplanationOfBenefit.Diagnosis(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      diagnosis = diagnosis,
      type = type ?: emptyList(),
      onAdmission = onAdmission,
    )
  }

  public companion object {
    /**
     * Empty lists map to null; sequence.value and toElement() fill sequence and _sequence.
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
      )
    }
  }
}
