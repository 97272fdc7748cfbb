/*
 * Converts a NutritionProduct.Nutrient to and from a form whose fields are all nullable, so that
 * kotlinx.serialization can encode and decode it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionProduct
import dev.ohs.fhir.model.r5.Ratio
import kotlinx.serialization.Serializable

/**
 * Every property has a null default, so decoding still succeeds when any key is absent from the
 * input.
 */
@Serializable
data class NutritionProductNutrientSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var item: CodeableReference? = null,
  var amount: List<Ratio>? = null,
) {
  /**
   * Each null list becomes an empty list, while id and item are passed through as they are, null
   * included.
   */
  fun toModel(): NutritionProduct.Nutrient =
    NutritionProduct.Nutrient(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      item = item,
      amount = amount.orEmpty(),
    )

  companion object {
    // Empty lists are stored as null so they are left out when serialized.
    fun fromModel(model: NutritionProduct.Nutrient): NutritionProductNutrientSurrogate =
      NutritionProductNutrientSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        item = model.item,
        amount = model.amount.takeIf { it.isNotEmpty() },
      )
  }
}
