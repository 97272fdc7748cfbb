/*
 * Converts between the JSON wire form of an ingredient substance's reference strength and its
 * model class. The serializable surrogate holds the wire fields, with the measurement point's
 * value and its element metadata kept in two fields, measurementPoint and _measurementPoint.
 * toModel builds the model from a decoded surrogate, and fromModel builds a surrogate from a model
 * before encoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Ingredient.Substance
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IngredientSubstanceStrengthReferenceStrengthStrengthSerializer
import kotlinx.serialization.Serializable

/**
 * substance and strength have no defaults, so decoding input that lacks either field fails; every
 * other field may be absent and then stays null.
 */
@Serializable
public data class IngredientSubstanceStrengthReferenceStrengthSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
      null,
  @Serializable(with = CodeableReferenceSerializer::class)
  public var substance: CodeableReference,
  @Serializable(with = IngredientSubstanceStrengthReferenceStrengthStrengthSerializer::class)
  public var strength: Substance.Strength.ReferenceStrength.Strength,
  public var measurementPoint: String? = null,
  public var _measurementPoint: Element? = null,
  public var country: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
      null,
) {
  /**
   * Null lists become empty lists, so the model never holds null collections, and the two
   * measurement point fields are merged through String.of.
   */
  public fun toModel(): Substance.Strength.ReferenceStrength =
      Substance.Strength.ReferenceStrength(
          id = id,
          extension = extension ?: listOf(),
          modifierExtension = modifierExtension ?: listOf(),
          substance = substance,
          strength = strength,
          measurementPoint =
              dev.ohs.fhir.model.r5.String.of(measurementPoint, _measurementPoint),
          country = country ?: listOf(),
      )

  public companion object {
    // Empty lists become null, the reverse of toModel, and a null measurementPoint leaves both of
    // its wire fields null.
    public fun fromModel(model: Substance.Strength.ReferenceStrength):
        IngredientSubstanceStrengthReferenceStrengthSurrogate =
        IngredientSubstanceStrengthReferenceStrengthSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            substance = model.substance,
            strength = model.strength,
            measurementPoint = model.measurementPoint?.value,
            _measurementPoint = model.measurementPoint?.toElement(),
            country = model.country.ifEmpty { null },
        )
  }
}
