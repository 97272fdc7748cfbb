/*
 * Converts a FHIR R4 reference-strength element between its domain model and a flat serializable
 * form. toModel and fromModel mirror each other: empty lists become null going out, and null
 * becomes an empty list coming back. The primitive measurementPoint is split into its raw string
 * plus a sibling _measurementPoint Element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductIngredient.SpecifiedSubstance.Strength
import dev.ohs.fhir.model.r4.Ratio
import kotlinx.serialization.Serializable

/**
 * Strength has no default, so decoding input that lacks it fails, while every other field may be
 * absent.
 */
@Serializable
internal data class MedicinalProductIngredientSpecifiedSubstanceStrengthReferenceStrengthSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var substance: CodeableConcept? = null,
  var strength: Ratio,
  var strengthLowLimit: Ratio? = null,
  var measurementPoint: String? = null,
  var _measurementPoint: Element? = null,
  var country: List<CodeableConcept>? = null
) {
  /**
   * String.of joins the raw value and its sibling element back into one primitive.
   */
  fun toModel() =
    Strength.ReferenceStrength(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      substance = substance,
      strength = strength,
      strengthLowLimit = strengthLowLimit,
      measurementPoint = dev.ohs.fhir.model.r4.String.of(measurementPoint, _measurementPoint),
      country = country ?: emptyList()
    )

  companion object {
    // A null measurementPoint leaves both the raw string and the element null.
    fun fromModel(model: Strength.ReferenceStrength) =
      MedicinalProductIngredientSpecifiedSubstanceStrengthReferenceStrengthSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        substance = model.substance,
        strength = model.strength,
        strengthLowLimit = model.strengthLowLimit,
        measurementPoint = model.measurementPoint?.value,
        _measurementPoint = model.measurementPoint?.toElement(),
        country = model.country.ifEmpty { null }
      )
  }
}
