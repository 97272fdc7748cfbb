/*
 * Converts an Ingredient.Substance to and from a serializable form in which null stands for an
 * empty list. fromModel and toModel reverse each other, and code is required on both sides.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableReference
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Ingredient
import kotlinx.serialization.Serializable

@Serializable
public data class IngredientSubstanceSurrogate(
  public var id: kotlin.String? = null,
  public var extension: kotlin.collections.List<Extension>? = null,
  public var modifierExtension: kotlin.collections.List<Extension>? = null,
  public var code: CodeableReference,
  public var strength: kotlin.collections.List<Ingredient.Substance.Strength>? = null,
) {
  /**
   * Each null list becomes an empty list, so the built model never holds a null list, and code is
   * passed through as is.
   */
  public fun toModel(): Ingredient.Substance = Ingredient.Substance(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    code = code,
    strength = strength.orEmpty(),
  )

  public companion object {
    // Each empty list is stored as null. A model with empty lists still comes back with empty
    // lists after toModel.
    public fun fromModel(model: Ingredient.Substance): IngredientSubstanceSurrogate =
        IngredientSubstanceSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      code = model.code,
      strength = model.strength.takeIf { it.isNotEmpty() },
    )
  }
}
