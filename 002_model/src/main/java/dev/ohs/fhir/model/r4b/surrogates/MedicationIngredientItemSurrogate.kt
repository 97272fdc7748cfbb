/*
 * Maps the Medication.Ingredient.Item choice to and from a serializable shape with separate
 * nullable CodeableConcept and Reference fields. Encoding reads the model's alternatives, and
 * decoding rebuilds them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Medication
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [Medication.Ingredient.Item], holding one of its choice values.
 */
@Serializable
internal data class MedicationIngredientItemSurrogate(
  @Serializable(CodeableConceptSerializer::class) var itemCodeableConcept: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class) var itemReference: Reference? = null,
) {
  /**
   * Rebuilds the choice with from; the !! turns a null result into a NullPointerException during
   * decoding.
   */
  fun toModel(): Medication.Ingredient.Item =
      Medication.Ingredient.Item.from(
          itemCodeableConcept,
          itemReference,
      )!!

  companion object {
    /**
     * Each field copies value from its as... accessor, or stays null when that accessor returns
     * null.
     */
    fun fromModel(model: Medication.Ingredient.Item): MedicationIngredientItemSurrogate = MedicationIngredientItemSurrogate(
        itemCodeableConcept = model.asCodeableConcept()?.value,
        itemReference = model.asReference()?.value,
    )
  }
}
