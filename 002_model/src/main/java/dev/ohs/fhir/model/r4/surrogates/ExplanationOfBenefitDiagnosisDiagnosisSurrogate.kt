/*
 * Serializable flat form of the diagnosis choice value, which holds the CodeableConcept and
 * Reference alternatives as separate nullable fields that toModel folds back into one model value
 * and fromModel splits out again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ExplanationOfBenefitDiagnosisDiagnosisSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  public var diagnosisCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var diagnosisReference: Reference? = null,
) {
  /**
   * Passes both fields to from, and the !! throws a NullPointerException when from returns null,
   * so deserialized input must produce a value there.
   */
  public fun toModel(): ExplanationOfBenefit.Diagnosis.Diagnosis =
    ExplanationOfBenefit.Diagnosis.Diagnosis.from(diagnosisCodeableConcept, diagnosisReference)!!

  public companion object {
    public fun fromModel(`model`: ExplanationOfBenefit.Diagnosis.Diagnosis):
        ExplanationOfBenefitDiagnosisDiagnosisSurrogate {
      val diagnosisCodeableConcept = model.asCodeableConcept()
      val diagnosisReference = model.asReference()
      // A null accessor result leaves that field null, and otherwise its wrapped value is stored.
      return ExplanationOfBenefitDiagnosisDiagnosisSurrogate(
        diagnosisCodeableConcept = diagnosisCodeableConcept?.value,
        diagnosisReference = diagnosisReference?.value
      )
    }
  }
}
