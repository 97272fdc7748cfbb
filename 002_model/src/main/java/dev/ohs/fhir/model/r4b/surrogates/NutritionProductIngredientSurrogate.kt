/*
 * Converts a nutrition product ingredient between its model form and a serializable mirror whose
 * list fields are nullable. toModel turns null lists into empty ones, and fromModel turns empty
 * lists back into null. A round trip therefore keeps the list contents but not the difference
 * between an absent list and an empty one.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableReference
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.NutritionProduct
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.RatioSerializer
import kotlinx.serialization.Serializable

/**
 * Only item has no default, so kotlinx.serialization treats it as required and decoding fails when
 * it is missing; every other field may be left out.
 */
@Serializable
public data class NutritionProductIngredientSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableReferenceSerializer::class) var item: CodeableReference,
  var amount: List<@Serializable(with = RatioSerializer::class) Ratio>? = null,
) {

  /**
   * Null lists become empty lists, so the model never receives a null list. id passes through
   * unchanged, null included.
   */
  fun toModel(): NutritionProduct.Ingredient =
    NutritionProduct.Ingredient(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      item = item,
      amount = amount.orEmpty(),
    )

  companion object {

    // Inside with(model), the names refer to the model's properties. An empty list, such as an
    // ingredient with no amount, is stored as null, while id and item are copied as they are.
    fun fromModel(model: NutritionProduct.Ingredient): NutritionProductIngredientSurrogate =
      with(model) {
        NutritionProductIngredientSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          item = item,
          amount = amount.ifEmpty { null },
        )
      }
  }
}
