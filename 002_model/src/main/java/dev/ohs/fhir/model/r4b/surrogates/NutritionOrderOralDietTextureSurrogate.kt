/*
 * Converts a Texture to and from a serializable mirror that has the same five fields, with its two
 * extension lists nullable.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.NutritionOrder.OralDiet.Texture
import kotlinx.serialization.Serializable

@Serializable
data class NutritionOrderOralDietTextureSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var modifier: CodeableConcept? = null,
  var foodType: CodeableConcept? = null,
) {
  fun toModel(): Texture {
    // A null extension list becomes an empty list here, so the Texture never receives null for
    // either list.
    return Texture(id, extension ?: listOf(), modifierExtension ?: listOf(), modifier, foodType)
  }

  companion object {
    /**
     * Empty lists become null, the reverse of toModel, so after a round trip an empty list comes
     * back empty.
     */
    fun fromModel(model: Texture): NutritionOrderOralDietTextureSurrogate {
      return NutritionOrderOralDietTextureSurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.modifier,
        model.foodType,
      )
    }
  }
}
