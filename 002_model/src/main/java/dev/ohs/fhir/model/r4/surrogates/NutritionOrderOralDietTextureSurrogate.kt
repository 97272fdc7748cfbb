/*
 * Converts a nutrition order oral diet texture between the domain model and a flat serializable
 * form, turning null extension lists into empty lists on the way in and empty lists into null on
 * the way out.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.NutritionOrder
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class NutritionOrderOralDietTextureSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var modifier: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var foodType: CodeableConcept? = null,
) {
  /**
   * Missing extension lists from decoded input become empty lists, because the model holds them as
   * non-null; modifier and foodType pass through unchanged, null included.
   */
  fun toModel(): NutritionOrder.OralDiet.Texture =
    NutritionOrder.OralDiet.Texture(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      modifier = modifier,
      foodType = foodType
    )

  companion object {
    // Reverses toModel, except that an empty list maps to null, so an extension of [] becomes null
    // here and toModel turns it back into [].
    fun fromModel(model: NutritionOrder.OralDiet.Texture): NutritionOrderOralDietTextureSurrogate =
      NutritionOrderOralDietTextureSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        modifier = model.modifier,
        foodType = model.foodType
      )
  }
}
