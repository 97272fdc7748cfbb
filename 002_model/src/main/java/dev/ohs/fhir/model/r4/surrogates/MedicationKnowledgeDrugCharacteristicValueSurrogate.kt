/*
 * Converts a drug characteristic value choice between its model type and a serializable form that
 * keeps each variant in its own nullable field. String and base64 values are split into a raw
 * value and a companion Element. toModel rebuilds the choice, and fromModel fills the fields for
 * the variant the model holds.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Base64Binary
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.MedicationKnowledge
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer

import kotlinx.serialization.Serializable

@Serializable
data class MedicationKnowledgeDrugCharacteristicValueSurrogate(
    @Serializable(with = CodeableConceptSerializer::class)
    var valueCodeableConcept: CodeableConcept? = null,
    var valueString: String? = null,
    var _valueString: Element? = null,
    @Serializable(with = QuantitySerializer::class)
    var valueQuantity: Quantity? = null,
    var valueBase64Binary: String? = null,
    var _valueBase64Binary: Element? = null,
) {
    /**
     * Passes all four candidates to from, which chooses the variant; the !! turns a null result
     * into a NullPointerException.
     */
    fun toModel(): MedicationKnowledge.DrugCharacteristic.Value =
        MedicationKnowledge.DrugCharacteristic.Value.from(
            valueCodeableConcept,
            dev.ohs.fhir.model.r4.String.of(valueString, _valueString),
            valueQuantity,
            Base64Binary.of(valueBase64Binary, _valueBase64Binary),
        )!!

    companion object {
        /**
         * Each as call is null-safe, so fields for variants the model lacks stay null; string and
         * base64 variants fill both their value and Element.
         */
        fun fromModel(model: MedicationKnowledge.DrugCharacteristic.Value): MedicationKnowledgeDrugCharacteristicValueSurrogate =
            MedicationKnowledgeDrugCharacteristicValueSurrogate(
                valueCodeableConcept = model.asCodeableConcept()?.value,
                valueString = model.asString()?.value?.value,
                _valueString = model.asString()?.value?.toElement(),
                valueQuantity = model.asQuantity()?.value,
                valueBase64Binary = model.asBase64Binary()?.value?.value,
                _valueBase64Binary = model.asBase64Binary()?.value?.toElement(),
            )
    }
}
