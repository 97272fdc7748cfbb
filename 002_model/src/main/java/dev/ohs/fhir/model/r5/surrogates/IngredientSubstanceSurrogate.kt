/*
 * Converts Ingredient.Substance to and from a serializable shape where lists are nullable, turning
 * empty lists into null on the way out and null back into empty lists on the way in.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Ingredient
import kotlinx.serialization.Serializable

@Serializable
internal data class IngredientSubstanceSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: CodeableReference,
  var strength: List<Ingredient.Substance.Strength>? = null
) {
  /**
   * Absent lists decode as null and become empty lists here.
   */
  fun toModel(): Ingredient.Substance =
    Ingredient.Substance(id, extension ?: listOf(), modifierExtension ?: listOf(), code, strength ?: listOf())

  companion object {
    fun fromModel(model: Ingredient.Substance) = with(model) {
      // Empty lists become null, matching their default, so they need not be written.
      IngredientSubstanceSurrogate(id, extension.ifEmpty { null }, modifierExtension.ifEmpty { null }, code, strength.ifEmpty { null })
    }
  }
}
