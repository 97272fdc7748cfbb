/*
 * Converts Ingredient.Substance.Strength to and from a flat serializable shape. fromModel splits
 * each FHIR string field into a raw value plus an underscore-prefixed Element, and toModel joins
 * the two back together. Lists go out as null when empty and come back in as empty lists when
 * null. A round trip therefore keeps list contents but not the difference between a null list and
 * an empty one.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Ingredient
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.IngredientSubstanceStrengthConcentrationSerializer
import dev.ohs.fhir.model.r5.serializers.IngredientSubstanceStrengthPresentationSerializer
import kotlinx.serialization.Serializable

/**
 * Each string field has an underscore twin holding its Element part, following the FHIR JSON
 * convention of sibling properties for primitives. Presentation, concentration and basis use their
 * own serializers.
 */
@Serializable
internal data class IngredientSubstanceStrengthSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = IngredientSubstanceStrengthPresentationSerializer::class)
  var presentation: Ingredient.Substance.Strength.Presentation? = null,
  var textPresentation: String? = null,
  var _textPresentation: Element? = null,
  @Serializable(with = IngredientSubstanceStrengthConcentrationSerializer::class)
  var concentration: Ingredient.Substance.Strength.Concentration? = null,
  var textConcentration: String? = null,
  var _textConcentration: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var basis: CodeableConcept? = null,
  var measurementPoint: String? = null,
  var _measurementPoint: Element? = null,
  var country: List<CodeableConcept>? = null,
  var referenceStrength: List<Ingredient.Substance.Strength.ReferenceStrength>? = null,
) {

  fun toModel(): Ingredient.Substance.Strength {
    // Arguments are positional, so their order must match the Strength constructor. String.of
    // receives both halves of each split primitive, value first and then its Element.
    return Ingredient.Substance.Strength(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      presentation,
      dev.ohs.fhir.model.r5.String.of(textPresentation, _textPresentation),
      concentration,
      dev.ohs.fhir.model.r5.String.of(textConcentration, _textConcentration),
      basis,
      dev.ohs.fhir.model.r5.String.of(measurementPoint, _measurementPoint),
      country ?: emptyList(),
      referenceStrength ?: emptyList(),
    )
  }

  companion object {

    fun fromModel(model: Ingredient.Substance.Strength): IngredientSubstanceStrengthSurrogate {
      // takeIf turns an empty list into null, so an empty list and an absent one produce the same
      // surrogate. For each string, value and toElement fill the field and its underscore twin.
      return IngredientSubstanceStrengthSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        presentation = model.presentation,
        textPresentation = model.textPresentation?.value,
        _textPresentation = model.textPresentation?.toElement(),
        concentration = model.concentration,
        textConcentration = model.textConcentration?.value,
        _textConcentration = model.textConcentration?.toElement(),
        basis = model.basis,
        measurementPoint = model.measurementPoint?.value,
        _measurementPoint = model.measurementPoint?.toElement(),
        country = model.country.takeIf { it.isNotEmpty() },
        referenceStrength = model.referenceStrength.takeIf { it.isNotEmpty() },
      )
    }
  }
}
