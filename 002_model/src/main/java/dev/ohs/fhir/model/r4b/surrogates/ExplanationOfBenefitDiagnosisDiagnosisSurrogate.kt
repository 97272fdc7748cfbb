/*
 * Holds a two-way diagnosis choice value as two nullable fields that kotlinx serialization can
 * encode. toModel rebuilds the model value from those fields, and fromModel splits a model value
 * back into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

// Serializable stand-in for the ExplanationOfBenefit.Diagnosis.Diagnosis choice type

@Serializable
data class ExplanationOfBenefitDiagnosisDiagnosisSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var diagnosisCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var diagnosisReference: Reference? = null
) {
  /**
   * If from returns null, the !! throws a NullPointerException instead of returning null.
   */
  fun toModel(): ExplanationOfBenefit.Diagnosis.Diagnosis =
    ExplanationOfBenefit.Diagnosis.Diagnosis.from(diagnosisCodeableConcept, diagnosisReference)!!

  companion object {
    fun fromModel(model: ExplanationOfBenefit.Diagnosis.Diagnosis): ExplanationOfBenefitDiagnosisDiagnosisSurrogate =
      with(model) {
        // When an as-call returns null, the safe call leaves that field null.
        ExplanationOfBenefitDiagnosisDiagnosisSurrogate(
          asCodeableConcept()?.value,
          asReference()?.value
        )
      }
  }
}
