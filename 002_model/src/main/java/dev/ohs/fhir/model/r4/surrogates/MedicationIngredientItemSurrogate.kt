/*
 * Maps a Medication.Ingredient.Item to and from two nullable properties that kotlinx.serialization
 * encodes with the CodeableConcept and Reference serializers. fromModel fills them from the model,
 * and toModel passes both to Item.from to rebuild it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Medication
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationIngredientItemSurrogate(
    @Serializable(with = CodeableConceptSerializer::class)
    var itemCodeableConcept: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class)
    var itemReference: Reference? = null,
) {
    /**
     * If Item.from returns null, the !! throws a NullPointerException instead of returning null.
     */
    fun toModel(): Medication.Ingredient.Item {
        return Medication.Ingredient.Item.from(
            itemCodeableConcept,
            itemReference,
        )!!
    }

    companion object {
        /**
         * A property stays null when its accessor returns null; otherwise it takes that accessor's
         * value.
         */
        fun fromModel(model: Medication.Ingredient.Item): MedicationIngredientItemSurrogate {
            return MedicationIngredientItemSurrogate(
                itemCodeableConcept = model.asCodeableConcept()?.value,
                itemReference = model.asReference()?.value,
            )
        }
    }
}
