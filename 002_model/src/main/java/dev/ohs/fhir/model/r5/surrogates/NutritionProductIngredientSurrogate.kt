/*
 * Converts a nutrition product ingredient between the domain model and a flat serializable form
 * for kotlinx.serialization, encoding nested extensions, the item reference and ratios through
 * their own serializers. fromModel and toModel mirror each other, so a model survives a round trip
 * unchanged.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionProduct
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer
import kotlinx.serialization.Serializable

/**
 * item is the only property without a default, so decoding input that lacks it fails, while a
 * missing id or list decodes as null.
 */
@Serializable
data class NutritionProductIngredientSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableReferenceSerializer::class) var item: CodeableReference,
  var amount: List<@Serializable(with = RatioSerializer::class) Ratio>? = null,
) {
  companion object {
    // Empty lists are stored as null so they are left out of the serialized form.
    fun fromModel(model: NutritionProduct.Ingredient) =
      NutritionProductIngredientSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        item = model.item,
        amount = model.amount.takeIf { it.isNotEmpty() },
      )
  }

  /**
   * Turns each null list back into an empty one, so a surrogate with amount null yields an
   * Ingredient with zero amounts.
   */
  fun toModel() =
    NutritionProduct.Ingredient(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      item = item,
      amount = amount ?: emptyList(),
    )
}
