/*
 * Gives the diagnosis choice a serializable flat form with one nullable field per alternative, and
 * converts that form to and from the model type.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CoverageEligibilityRequest
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CoverageEligibilityRequestItemDiagnosisDiagnosisSurrogate(
    @Serializable(with = CodeableConceptSerializer::class) var diagnosisCodeableConcept: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class) var diagnosisReference: Reference? = null
) {
  /**
   * Both fields are passed to from; if it returns null, the !! throws a NullPointerException
   * instead of returning a null diagnosis.
   */
  fun toModel(): CoverageEligibilityRequest.Item.Diagnosis.Diagnosis =
      CoverageEligibilityRequest.Item.Diagnosis.Diagnosis.from(
          diagnosisCodeableConcept,
          diagnosisReference,
      )!!

  companion object {
    /**
     * Each field is filled from its matching accessor, so any alternative the model does not hold
     * stays null.
     */
    fun fromModel(model: CoverageEligibilityRequest.Item.Diagnosis.Diagnosis) =
        CoverageEligibilityRequestItemDiagnosisDiagnosisSurrogate(
            diagnosisCodeableConcept = model.asCodeableConcept()?.value,
            diagnosisReference = model.asReference()?.value,
        )
  }
}
