/*
 * Converts a serialized strength with three nullable alternatives to and from the
 * MedicationKnowledge ingredient Strength model. toModel passes all three fields to Strength.from;
 * fromModel fills each field from the matching as-accessor on the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a key missing from the input decodes as null.
 */
@Serializable
data class MedicationKnowledgeDefinitionalIngredientStrengthSurrogate(
  @Serializable(with = RatioSerializer::class) var strengthRatio: Ratio? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var strengthCodeableConcept: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class) var strengthQuantity: Quantity? = null,
) {
  /**
   * If Strength.from returns null, the !! throws NullPointerException instead of returning null.
   */
  fun toModel(): MedicationKnowledge.Definitional.Ingredient.Strength =
    MedicationKnowledge.Definitional.Ingredient.Strength.from(
      strengthRatio,
      strengthCodeableConcept,
      strengthQuantity,
    )!!

  companion object {
    /**
     * The ?. leaves a field null whenever its accessor returns null.
     */
    fun fromModel(
      model: MedicationKnowledge.Definitional.Ingredient.Strength,
    ): MedicationKnowledgeDefinitionalIngredientStrengthSurrogate =
      MedicationKnowledgeDefinitionalIngredientStrengthSurrogate(
        strengthRatio = model.asRatio()?.value,
        strengthCodeableConcept = model.asCodeableConcept()?.value,
        strengthQuantity = model.asQuantity()?.value,
      )
  }
}
