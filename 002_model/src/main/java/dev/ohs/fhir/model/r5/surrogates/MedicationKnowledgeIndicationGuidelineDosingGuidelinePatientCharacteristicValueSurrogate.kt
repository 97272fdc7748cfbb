/*
 * Maps a patient characteristic value, which may hold a CodeableConcept, a Quantity or a Range, to
 * and from a flat form with one nullable field per kind, so that kotlinx serialization can write
 * and read it. toModel builds the model value from these fields, and fromModel fills the fields
 * from a model value.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer

import kotlinx.serialization.Serializable

@Serializable
public data class MedicationKnowledgeIndicationGuidelineDosingGuidelinePatientCharacteristicValueSurrogate(
    @Serializable(with = CodeableConceptSerializer::class)
    public var valueCodeableConcept: CodeableConcept? = null,
    @Serializable(with = QuantitySerializer::class)
    public var valueQuantity: Quantity? = null,
    @Serializable(with = RangeSerializer::class)
    public var valueRange: Range? = null,
) {
    /**
     * Hands all three fields to Value.from; if it returns null, the !! throws a
     * NullPointerException instead of returning a value.
     */
    public fun toModel(): MedicationKnowledge.IndicationGuideline.DosingGuideline.PatientCharacteristic.Value =
        MedicationKnowledge.IndicationGuideline.DosingGuideline.PatientCharacteristic.Value.from(
            codeableConceptValue = valueCodeableConcept,
            quantityValue = valueQuantity,
            rangeValue = valueRange,
        )!!

    public companion object {
        /**
         * Each field takes the value inside the matching asX() result, or null when that call
         * returns null.
         */
        public fun fromModel(
            `model`: MedicationKnowledge.IndicationGuideline.DosingGuideline.PatientCharacteristic.Value
        ): MedicationKnowledgeIndicationGuidelineDosingGuidelinePatientCharacteristicValueSurrogate =
            MedicationKnowledgeIndicationGuidelineDosingGuidelinePatientCharacteristicValueSurrogate(
                valueCodeableConcept = model.asCodeableConcept()?.value,
                valueQuantity = model.asQuantity()?.value,
                valueRange = model.asRange()?.value,
            )
    }
}
