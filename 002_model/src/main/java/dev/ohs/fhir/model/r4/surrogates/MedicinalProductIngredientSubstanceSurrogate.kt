/*
 * Serializable intermediate form of a medicinal product ingredient substance, converting to and
 * from the model type by mapping between nullable and empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductIngredient
import kotlinx.serialization.Serializable

@Serializable
public data class MedicinalProductIngredientSubstanceSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: CodeableConcept,
  var strength: List<MedicinalProductIngredient.SpecifiedSubstance.Strength>? = null,
) {
  /**
   * Null lists become empty lists, so the model never holds null collections; id and code pass
   * through unchanged.
   */
  public fun toModel(): MedicinalProductIngredient.Substance = MedicinalProductIngredient.Substance(
    id,
    extension ?: emptyList(),
    modifierExtension ?: emptyList(),
    code,
    strength ?: emptyList(),
  )

  public companion object {
    // Empty model lists become null, so a round trip restores null, while the required code is
    // passed as is.
    public fun fromModel(model: MedicinalProductIngredient.Substance):
        MedicinalProductIngredientSubstanceSurrogate = MedicinalProductIngredientSubstanceSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      code = model.code,
      strength = model.strength.takeIf { it.isNotEmpty() },
    )
  }
}
