/*
 * Maps the medication choice of a medication dispense to and from a flat form, with one nullable
 * field per choice, so that it can be serialized using the field serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.MedicationDispense
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MedicationDispenseMedicationSurrogate(
    @Serializable(CodeableConceptSerializer::class)
    var medicationCodeableConcept: CodeableConcept? = null,
    @Serializable(ReferenceSerializer::class)
    var medicationReference: Reference? = null,
) {
    /**
     * Rebuilds the choice from whichever field is set; the !! throws NullPointerException when
     * from returns null.
     */
    fun toModel(): MedicationDispense.Medication {
        return MedicationDispense.Medication.from(
            medicationCodeableConcept,
            medicationReference,
        )!!
    }

    companion object {
        /**
         * A field stays null when the model is not of that kind, because the safe call then yields
         * null.
         */
        fun fromModel(model: MedicationDispense.Medication): MedicationDispenseMedicationSurrogate {
            return MedicationDispenseMedicationSurrogate(
                medicationCodeableConcept = model.asCodeableConcept()?.value,
                medicationReference = model.asReference()?.value,
            )
        }
    }
}
