/*
 * Converts a medicinal product ingredient's specified-substance strength between its serialized
 * shape and its model class. Decoding builds this surrogate and then calls toModel, while encoding
 * calls fromModel and serializes the surrogate it returns. List properties that are null here
 * become empty lists in the model, and empty model lists become null again. The measurement point
 * is carried as a plain value plus a separate underscore-prefixed element, which the two
 * directions join and split.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductIngredient
import dev.ohs.fhir.model.r4.Ratio
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductIngredientSpecifiedSubstanceStrengthReferenceStrengthSerializer
import dev.ohs.fhir.model.r4.serializers.RatioSerializer

import kotlinx.serialization.Serializable

/**
 * presentation is the only property without a default, so input that lacks it cannot be decoded
 * into this class. List items and ratios go through the custom serializers named on each property.
 */
@Serializable
public data class MedicinalProductIngredientSpecifiedSubstanceStrengthSurrogate(
    public var id: String? = null,
    public var `extension`: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = RatioSerializer::class)
    public var presentation: Ratio,
    @Serializable(with = RatioSerializer::class)
    public var presentationLowLimit: Ratio? = null,
    @Serializable(with = RatioSerializer::class)
    public var concentration: Ratio? = null,
    @Serializable(with = RatioSerializer::class)
    public var concentrationLowLimit: Ratio? = null,
    public var measurementPoint: String? = null,
    public var _measurementPoint: Element? = null,
    public var country: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    public var referenceStrength: List<
        @Serializable(with = MedicinalProductIngredientSpecifiedSubstanceStrengthReferenceStrengthSerializer::class)
        MedicinalProductIngredient.SpecifiedSubstance.Strength.ReferenceStrength>? =
        null,
) {
  public fun toModel(): MedicinalProductIngredient.SpecifiedSubstance.Strength {
    val id = id
    // The model's lists are not nullable, so a missing list turns into an empty one here. The same
    // is done for modifierExtension, country and referenceStrength.
    val `extension` = `extension` ?: emptyList()
    val modifierExtension = modifierExtension ?: emptyList()
    val presentation = presentation
    val presentationLowLimit = presentationLowLimit
    val concentration = concentration
    val concentrationLowLimit = concentrationLowLimit
    // The raw string and its sibling element both go to String.of, so whatever _measurementPoint
    // holds is joined with the value into one model field.
    val measurementPoint = dev.ohs.fhir.model.r4.String.of(measurementPoint, _measurementPoint)
    val country = country ?: emptyList()
    val referenceStrength = referenceStrength ?: emptyList()
    return MedicinalProductIngredient.SpecifiedSubstance.Strength(
        id,
        `extension`,
        modifierExtension,
        presentation,
        presentationLowLimit,
        concentration,
        concentrationLowLimit,
        measurementPoint,
        country,
        referenceStrength,
    )
  }

  /**
   * fromModel undoes toModel. For example, an empty extension list becomes null here, and toModel
   * turns that null back into an empty list.
   */
  public companion object {
    public fun
        fromModel(model: MedicinalProductIngredient.SpecifiedSubstance.Strength):
        MedicinalProductIngredientSpecifiedSubstanceStrengthSurrogate {
      val id = model.id
      // takeIf returns null for an empty list, which matches the property's default of null.
      val `extension` = model.`extension`.takeIf(List<Extension>::isNotEmpty)
      val modifierExtension = model.modifierExtension.takeIf(List<Extension>::isNotEmpty)
      val presentation = model.presentation
      val presentationLowLimit = model.presentationLowLimit
      val concentration = model.concentration
      val concentrationLowLimit = model.concentrationLowLimit
      // A null measurementPoint leaves both the value and _measurementPoint null. Otherwise the
      // value and its element are split back into two properties.
      val measurementPoint = model.measurementPoint?.value
      val _measurementPoint = model.measurementPoint?.toElement()
      val country = model.country.takeIf(List<CodeableConcept>::isNotEmpty)
      val referenceStrength =
          model.referenceStrength.takeIf(
              List<MedicinalProductIngredient.SpecifiedSubstance.Strength.ReferenceStrength>::isNotEmpty,
          )
      return MedicinalProductIngredientSpecifiedSubstanceStrengthSurrogate(
          id,
          `extension`,
          modifierExtension,
          presentation,
          presentationLowLimit,
          concentration,
          concentrationLowLimit,
          measurementPoint,
          _measurementPoint,
          country,
          referenceStrength,
      )
    }
  }
}
