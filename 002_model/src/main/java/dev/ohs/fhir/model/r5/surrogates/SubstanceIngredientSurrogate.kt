/*
 * Converts a Substance.Ingredient to and from a flat form that kotlinx.serialization can encode
 * and decode, with its own serializers for extensions, the ratio and the substance. Decoded data
 * becomes the model through toModel, and the model goes out through fromModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.Substance
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceIngredientSubstanceSerializer

import kotlinx.serialization.Serializable

/**
 * Only substance has no default, so decoding input that lacks it fails while every other field may
 * be missing.
 */
@Serializable
internal data class SubstanceIngredientSurrogate(
  var id: String? = null,
  var `extension`: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = RatioSerializer::class)
  var quantity: Ratio? = null,
  @Serializable(with = SubstanceIngredientSubstanceSerializer::class)
  var substance: Substance.Ingredient.Substance
) {
  /**
   * Null extension lists become empty lists, so the model never holds null lists.
   */
  fun toModel(): Substance.Ingredient =
    Substance.Ingredient(
      id = id,
      `extension` = `extension` ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      quantity = quantity,
      substance = substance
    )

  companion object {
    // Empty extension lists become null, so empty and missing lists end up the same after a round
    // trip.
    fun fromModel(model: Substance.Ingredient): SubstanceIngredientSurrogate =
      SubstanceIngredientSurrogate(
        id = model.id,
        `extension` = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        quantity = model.quantity,
        substance = model.substance
      )
  }
}
