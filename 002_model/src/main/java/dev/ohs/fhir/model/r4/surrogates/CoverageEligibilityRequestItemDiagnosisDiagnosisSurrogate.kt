/*
 * Converts the diagnosis of a coverage eligibility request item to and from two nullable fields, a
 * CodeableConcept and a Reference, each encoded by its own serializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.CoverageEligibilityRequest
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CoverageEligibilityRequestItemDiagnosisDiagnosisSurrogate(
    @Serializable(with = CodeableConceptSerializer::class)
    public var diagnosisCodeableConcept: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class)
    public var diagnosisReference: Reference? = null,
) {
    /**
     * Passes both fields to Diagnosis.from; if that yields null, the !! throws
     * NullPointerException, so conversion fails here.
     */
    public fun toModel(): CoverageEligibilityRequest.Item.Diagnosis.Diagnosis =
        CoverageEligibilityRequest.Item.Diagnosis.Diagnosis.from(diagnosisCodeableConcept,
        diagnosisReference)!!

    public companion object {
        public fun fromModel(model: CoverageEligibilityRequest.Item.Diagnosis.Diagnosis):
                CoverageEligibilityRequestItemDiagnosisDiagnosisSurrogate = model.run {
            CoverageEligibilityRequestItemDiagnosisDiagnosisSurrogate(
                diagnosisCodeableConcept = model.asCodeableConcept()?.value,
                diagnosisReference = model.asReference()?.value,
            )
        }
    }
}
