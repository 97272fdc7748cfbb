/*
 * Converts a Claim.Procedure to and from a flat serializable form, where each primitive's value
 * and its Element sidecar (the "_name" field) are stored in separate properties, as FHIR JSON
 * does. toModel rebuilds the model and turns absent lists into empty ones. fromModel goes the
 * other way and turns empty lists back into null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Claim
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.ClaimProcedureProcedureSerializer
import kotlinx.serialization.Serializable

/**
 * Only procedure has no default, so it must be present when decoding; it is read through its own
 * serializer.
 */
@Serializable
data class ClaimProcedureSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var sequence: Int? = null,
    var _sequence: Element? = null,
    var type: List<CodeableConcept>? = null,
    var date: String? = null,
    var _date: Element? = null,
    @Serializable(with = ClaimProcedureProcedureSerializer::class)
    var procedure: Claim.Procedure.Procedure,
    var udi: List<Reference>? = null
) {
    /**
     * The !! makes a null result from PositiveInt.of throw, because the model's sequence is not
     * nullable.
     */
    fun toModel() =
        Claim.Procedure(
            this.id,
            this.extension ?: listOf(),
            this.modifierExtension ?: listOf(),
            PositiveInt.of(this.sequence, this._sequence)!!,
            this.type ?: listOf(),
            DateTime.of(FhirDateTime.fromString(this.date), this._date),
            this.procedure,
            this.udi ?: listOf()
        )

    companion object {
        // When model.date is null, both date and _date stay null. For example, sequence 1 with an
        // empty type list gives sequence=1 and type=null.
        fun fromModel(model: Claim.Procedure): ClaimProcedureSurrogate {

            return ClaimProcedureSurrogate(
                model.id,
                model.extension.ifEmpty { null },
                model.modifierExtension.ifEmpty { null },
                model.sequence.value,
                model.sequence.toElement(),
                model.type.ifEmpty { null },
                model.date?.value?.toString(),
                model.date?.toElement(),
                model.procedure,
                model.udi.ifEmpty {
                    // An empty udi list becomes null, which reverses the listOf() default in
                    // toModel, so a round trip keeps empty lists empty.
                    null
                }
            )
        }
    }
}
