/*
 * Converts a nutrition order's oral diet texture between its model type and a serializable form,
 * with toModel and fromModel copying the same five fields in opposite directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionOrder
import kotlinx.serialization.Serializable

@Serializable
data class NutritionOrderOralDietTextureSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var modifier: CodeableConcept? = null,
  var foodType: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null for them.
   */
  fun toModel(): NutritionOrder.OralDiet.Texture =
    NutritionOrder.OralDiet.Texture(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      modifier = modifier,
      foodType = foodType,
    )

  companion object {
    // Empty extension lists become null, so a model with no extensions and one built from null
    // lists give the same surrogate.
    fun fromModel(model: NutritionOrder.OralDiet.Texture) =
      NutritionOrderOralDietTextureSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        modifier = model.modifier,
        foodType = model.foodType,
      )
  }
}
