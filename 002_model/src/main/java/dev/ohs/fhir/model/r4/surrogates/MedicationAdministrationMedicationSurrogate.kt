/*
 * Converts a MedicationAdministration medication choice to and from a flat serializable shape with
 * one nullable field per alternative. fromModel fills the fields from the model, and toModel hands
 * both fields to Medication.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.MedicationAdministration
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationAdministrationMedicationSurrogate(
    @Serializable(with = CodeableConceptSerializer::class) var medicationCodeableConcept: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class) var medicationReference: Reference? = null,
) {
    fun toModel(): MedicationAdministration.Medication {
        // The !! throws a NullPointerException whenever Medication.from returns null for the
        // decoded pair of fields.
        return MedicationAdministration.Medication.from(medicationCodeableConcept, medicationReference)!!
    }

    companion object {
        /**
         * Each as-call may return null, which leaves that field null in the surrogate.
         */
        fun fromModel(model: MedicationAdministration.Medication): MedicationAdministrationMedicationSurrogate {
            return MedicationAdministrationMedicationSurrogate(
                medicationCodeableConcept = model.asCodeableConcept()?.value,
                medicationReference = model.asReference()?.value,
            )
        }
    }
}
