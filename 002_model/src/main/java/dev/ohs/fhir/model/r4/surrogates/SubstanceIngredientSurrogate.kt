/*
 * Maps Substance.Ingredient to and from a serializable form, with custom serializers for quantity
 * and substance, and an empty extension list in the model matching a null field here.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Ratio
import dev.ohs.fhir.model.r4.Substance
import dev.ohs.fhir.model.r4.serializers.RatioSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceIngredientSubstanceSerializer
import kotlinx.serialization.Serializable

/**
 * Only substance lacks a default, so decoding input without it fails, while the other fields may
 * be absent.
 */
@Serializable
public data class SubstanceIngredientSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  @Serializable(with = RatioSerializer::class)
  public var quantity: Ratio? = null,
  @Serializable(with = SubstanceIngredientSubstanceSerializer::class)
  public var substance: Substance.Ingredient.Substance
) {
  /**
   * Null extension lists become empty lists, so the model never holds null for them.
   */
  public fun toModel(): Substance.Ingredient = Substance.Ingredient(
    id = this.id,
    extension = this.extension ?: emptyList(),
    modifierExtension = this.modifierExtension ?: emptyList(),
    quantity = this.quantity,
    substance = this.substance
  )

  public companion object {
    // An empty list becomes null, so toModel turns it back into the same empty list.
    public fun fromModel(model: Substance.Ingredient): SubstanceIngredientSurrogate =
        SubstanceIngredientSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      quantity = model.quantity,
      substance = model.substance
    )
  }
}
