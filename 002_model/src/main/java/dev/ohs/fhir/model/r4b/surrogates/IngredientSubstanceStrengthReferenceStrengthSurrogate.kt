/*
 * Holds the reference-strength model in a flat serializable shape for kotlinx.serialization and
 * converts it both ways. toModel turns absent lists into empty ones and joins measurementPoint
 * back from its raw value and its separate _measurementPoint element. fromModel does the reverse,
 * writing null for empty lists and splitting measurementPoint into value and element.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.CodeableReference
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Ingredient
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IngredientSubstanceStrengthReferenceStrengthStrengthSerializer
import kotlinx.serialization.Serializable

/**
 * Only strength lacks a default, so decoding input without it fails with a missing-field error.
 */
@Serializable
data class IngredientSubstanceStrengthReferenceStrengthSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableReferenceSerializer::class)
  var substance: CodeableReference? = null,
  @Serializable(with = IngredientSubstanceStrengthReferenceStrengthStrengthSerializer::class)
  var strength: Ingredient.Substance.Strength.ReferenceStrength.Strength,
  var measurementPoint: kotlin.String? = null,
  var _measurementPoint: Element? = null,
  var country: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null
) {
  /**
   * Both measurementPoint parts go to String.of together, so data kept in _measurementPoint alone
   * is carried into the model.
   */
  fun toModel() = Ingredient.Substance.Strength.ReferenceStrength(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    substance = substance,
    strength = strength,
    measurementPoint = dev.ohs.fhir.model.r4b.String.of(measurementPoint, _measurementPoint),
    country = country.orEmpty()
  )

  companion object {
    // The null-for-empty mapping undoes orEmpty in toModel: a model with no country entries
    // becomes country = null here and an empty list again after toModel.
    fun fromModel(model: Ingredient.Substance.Strength.ReferenceStrength) =
      IngredientSubstanceStrengthReferenceStrengthSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        substance = model.substance,
        strength = model.strength,
        measurementPoint = model.measurementPoint?.value,
        _measurementPoint = model.measurementPoint?.toElement(),
        country = model.country.ifEmpty { null }
      )
  }
}
