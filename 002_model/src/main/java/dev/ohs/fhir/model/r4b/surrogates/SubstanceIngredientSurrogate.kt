/*
 * Converts a Substance.Ingredient to and from a flat, annotated form that kotlinx.serialization
 * can encode and decode. Nested fields use their own serializers. fromModel turns empty extension
 * lists into null, and toModel turns null back into empty lists, so the model always holds
 * non-null lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.Substance
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.RatioSerializer
import dev.ohs.fhir.model.r4b.serializers.SubstanceIngredientSubstanceSerializer
import kotlinx.serialization.Serializable

/**
 * Substance is the only property without a default, so decoding input that lacks it fails instead
 * of producing an ingredient.
 */
@Serializable
internal data class SubstanceIngredientSurrogate (
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

    @Serializable(with = RatioSerializer::class)
    var quantity: Ratio? = null,

    @Serializable(with = SubstanceIngredientSubstanceSerializer::class)
    var substance: Substance.Ingredient.Substance,
) {

    /**
     * Lists that were absent from the input (null here) become empty lists. Id, quantity and
     * substance pass through unchanged.
     */
    fun toModel(): Substance.Ingredient {
        return Substance.Ingredient(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            quantity = quantity,
            substance = substance,
        )
    }

    companion object {
        /**
         * An empty list and an absent one both map to null here, so a round trip through toModel
         * cannot tell them apart.
         */
        fun fromModel (model: Substance.Ingredient): SubstanceIngredientSurrogate {
            return SubstanceIngredientSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                quantity = model.quantity,
                substance = model.substance,
            )
        }
    }
}
