/*
 * Converts a choice-typed characteristic between the domain model and a flat serializable form
 * that holds one nullable field per alternative. fromModel copies each alternative out of the
 * model, and toModel hands both fields back to the model's factory.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * Each field names its own serializer, and both default to null so either may be absent when
 * decoding.
 */
@Serializable
public data class MedicationKnowledgeAdministrationGuidelinesPatientCharacteristicsCharacteristicSurrogate(
    @Serializable(with = CodeableConceptSerializer::class) var characteristicCodeableConcept: CodeableConcept? = null,
    @Serializable(with = QuantitySerializer::class) var characteristicQuantity: Quantity? = null,
) {
    /**
     * The non-null assertion makes this throw NullPointerException whenever from returns null,
     * rather than yielding a null characteristic.
     */
    public fun toModel() =
        MedicationKnowledge.AdministrationGuidelines.PatientCharacteristics.Characteristic.from(
            characteristicCodeableConcept,
            characteristicQuantity,
        )!!

    public companion object {
        /**
         * Each accessor result is unwrapped with a safe call, so a null result leaves that field
         * null.
         */
        public fun fromModel(model: MedicationKnowledge.AdministrationGuidelines.PatientCharacteristics.Characteristic
        ): MedicationKnowledgeAdministrationGuidelinesPatientCharacteristicsCharacteristicSurrogate =
            MedicationKnowledgeAdministrationGuidelinesPatientCharacteristicsCharacteristicSurrogate(
                characteristicCodeableConcept = model.asCodeableConcept()?.value,
                characteristicQuantity = model.asQuantity()?.value,
            )
    }
}
