/*
 * Gives the Ingredient.Substance.Strength model a flat, serializable form and converts between the
 * two, with toModel for the decode direction and fromModel for the encode direction. Each string
 * primitive is held as a plain value plus an underscore-prefixed Element, following the FHIR JSON
 * convention for a primitive's id and extensions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Ingredient
import dev.ohs.fhir.model.r4b.serializers.IngredientSubstanceStrengthConcentrationSerializer
import dev.ohs.fhir.model.r4b.serializers.IngredientSubstanceStrengthPresentationSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a key missing from the input leaves its
 * property null.
 */
@Serializable
internal data class IngredientSubstanceStrengthSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(IngredientSubstanceStrengthPresentationSerializer::class)
  var presentation: Ingredient.Substance.Strength.Presentation? = null,
  var textPresentation: String? = null,
  var _textPresentation: Element? = null,
  @Serializable(IngredientSubstanceStrengthConcentrationSerializer::class)
  var concentration: Ingredient.Substance.Strength.Concentration? = null,
  var textConcentration: String? = null,
  var _textConcentration: Element? = null,
  var measurementPoint: String? = null,
  var _measurementPoint: Element? = null,
  var country: List<CodeableConcept>? = null,
  var referenceStrength: List<Ingredient.Substance.Strength.ReferenceStrength>? = null,
) {
  /**
   * Null lists become empty lists, and each value/Element pair is merged back into one model
   * String by String.of.
   */
  fun toModel(): Ingredient.Substance.Strength {
    return Ingredient.Substance.Strength(
      id = this@IngredientSubstanceStrengthSurrogate.id,
      extension = this@IngredientSubstanceStrengthSurrogate.extension ?: listOf(),
      modifierExtension = this@IngredientSubstanceStrengthSurrogate.modifierExtension ?: listOf(),
      presentation = this@IngredientSubstanceStrengthSurrogate.presentation,
      textPresentation =
        dev.ohs.fhir.model.r4b.String.of(textPresentation, _textPresentation),
      concentration = this@IngredientSubstanceStrengthSurrogate.concentration,
      textConcentration =
        dev.ohs.fhir.model.r4b.String.of(textConcentration, _textConcentration),
      measurementPoint =
        dev.ohs.fhir.model.r4b.String.of(measurementPoint, _measurementPoint),
      country = this@IngredientSubstanceStrengthSurrogate.country ?: listOf(),
      referenceStrength =
        this@IngredientSubstanceStrengthSurrogate.referenceStrength ?: listOf()
    )
  }

  companion object {
    /**
     * Empty lists become null here and toModel turns them back into empty lists, so an empty list
     * survives the round trip. Each model String is split into its value and the Element from
     * toElement().
     */
    fun fromModel(model: Ingredient.Substance.Strength): IngredientSubstanceStrengthSurrogate {
      return IngredientSubstanceStrengthSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        presentation = model.presentation,
        textPresentation = model.textPresentation?.value,
        _textPresentation = model.textPresentation?.toElement(),
        concentration = model.concentration,
        textConcentration = model.textConcentration?.value,
        _textConcentration = model.textConcentration?.toElement(),
        measurementPoint = model.measurementPoint?.value,
        _measurementPoint = model.measurementPoint?.toElement(),
        country = model.country.ifEmpty { null },
        referenceStrength = model.referenceStrength.ifEmpty { null }
      )
    }
  }
}
