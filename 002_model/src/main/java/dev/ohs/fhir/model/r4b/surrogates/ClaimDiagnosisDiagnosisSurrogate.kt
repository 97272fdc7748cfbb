/*
 * Converts a Claim diagnosis choice value to and from a flat serializable form with one nullable
 * field per alternative, so kotlinx.serialization can encode it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Claim
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ClaimDiagnosisDiagnosisSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var diagnosisCodeableConcept: CodeableConcept? = null,

  @Serializable(with = ReferenceSerializer::class)
  var diagnosisReference: Reference? = null,
) {
  fun toModel(): Claim.Diagnosis.Diagnosis {
    // The !! throws a NullPointerException whenever from returns null for the given pair of
    // fields.
    return Claim.Diagnosis.Diagnosis.from(diagnosisCodeableConcept, diagnosisReference)!!
  }

  companion object {
    /**
     * Each field is filled from its matching accessor and stays null when that accessor returns
     * null.
     */
    fun fromModel(model: Claim.Diagnosis.Diagnosis): ClaimDiagnosisDiagnosisSurrogate {
      return ClaimDiagnosisDiagnosisSurrogate(
        diagnosisCodeableConcept = model.asCodeableConcept()?.value,
        diagnosisReference = model.asReference()?.value,
      )
    }
  }
}
