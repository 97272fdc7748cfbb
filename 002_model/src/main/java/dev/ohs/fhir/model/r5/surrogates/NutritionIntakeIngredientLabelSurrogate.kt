/*
 * Converts a NutritionIntake.IngredientLabel to and from a flat serializable form, where empty
 * extension lists are stored as null and restored as empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionIntake
import dev.ohs.fhir.model.r5.Quantity
import kotlinx.serialization.Serializable

@Serializable
data class NutritionIntakeIngredientLabelSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var nutrient: CodeableReference,
  var amount: Quantity,
) {
  /**
   * Missing extension lists become empty lists, so the model never holds null lists; the other
   * fields pass through unchanged.
   */
  fun toModel(): NutritionIntake.IngredientLabel =
    NutritionIntake.IngredientLabel(
      id = id,
      `extension` = `extension` ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      nutrient = nutrient,
      amount = amount,
    )

  companion object {
    // This is the inverse of toModel: for example, an empty modifierExtension becomes null here
    // and returns as an empty list after toModel.
    fun fromModel(model: NutritionIntake.IngredientLabel): NutritionIntakeIngredientLabelSurrogate =
      NutritionIntakeIngredientLabelSurrogate(
        id = model.id,
        `extension` = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        nutrient = model.nutrient,
        amount = model.amount,
      )
  }
}
