/*
 * Converts Claim.Diagnosis.Diagnosis to and from a serializable class with one nullable field each
 * for its CodeableConcept and Reference forms.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Claim
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ClaimDiagnosisDiagnosisSurrogate(
  public var diagnosisCodeableConcept: @Serializable(CodeableConceptSerializer::class)
  CodeableConcept? = null,
  public var diagnosisReference: @Serializable(ReferenceSerializer::class)
  Reference? = null,
) {
  /**
   * If from returns null for these fields, the !! throws NullPointerException here instead of
   * handing back a null model.
   */
  public fun toModel(): Claim.Diagnosis.Diagnosis = Claim.Diagnosis.Diagnosis.from(
    diagnosisCodeableConcept,
    diagnosisReference,
  )!!

  public companion object {
    /**
     * A field is set only when its matching as-call returns non-null; otherwise it stays null.
     */
    public fun fromModel(model: Claim.Diagnosis.Diagnosis): ClaimDiagnosisDiagnosisSurrogate {
      return ClaimDiagnosisDiagnosisSurrogate(
          diagnosisCodeableConcept = model.asCodeableConcept()?.value,
          diagnosisReference = model.asReference()?.value,
        )
    }
  }
}
