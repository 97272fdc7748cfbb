/*
 * Converts a Claim procedure choice value to and from a flat serializable form with one nullable
 * field per alternative: a CodeableConcept or a Reference. fromModel copies whichever alternative
 * the model holds, and toModel rebuilds the choice through from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Claim
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal  data class ClaimProcedureProcedureSurrogate(
    @Serializable(with = CodeableConceptSerializer::class)
    var procedureCodeableConcept: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class)
    var procedureReference: Reference? = null,
) {
    /**
     * The !! turns a null result from from into a NullPointerException during decoding.
     */
    fun toModel(): Claim.Procedure.Procedure = Claim.Procedure.Procedure.from(
        procedureCodeableConcept, procedureReference,
    )!!

    companion object {
        /**
         * A field is filled only when its matching as-accessor returns non-null, so the other
         * field stays null.
         */
        fun fromModel(model: Claim.Procedure.Procedure): ClaimProcedureProcedureSurrogate =
            ClaimProcedureProcedureSurrogate(
                procedureCodeableConcept = model.asCodeableConcept()?.value,
                procedureReference = model.asReference()?.value,
            )
    }
}
