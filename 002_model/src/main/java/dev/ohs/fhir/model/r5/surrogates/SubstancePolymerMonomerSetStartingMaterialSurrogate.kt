/*
 * Converts a polymer monomer set's starting material between its model class and a flat
 * serializable form. The surrogate splits the isDefining primitive into a raw value and a
 * companion Element in _isDefining, following the FHIR JSON underscore convention. It also stores
 * empty extension lists as null, and toModel and fromModel reverse each other's field mapping.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.SubstancePolymer
import kotlinx.serialization.Serializable

/** Surrogate for SubstancePolymer.MonomerSet.StartingMaterial */
@Serializable
data class SubstancePolymerMonomerSetStartingMaterialSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var code: CodeableConcept? = null,
    var category: CodeableConcept? = null,
    var isDefining: Boolean? = null,
    var _isDefining: Element? = null,
    var amount: Quantity? = null,
) {
  /**
   * Turns null extension lists back into empty lists with orEmpty and rebuilds isDefining from the
   * raw value and _isDefining through Boolean.of. Every other field passes through unchanged.
   */
  fun toModel() =
      SubstancePolymer.MonomerSet.StartingMaterial(
          id = id,
          `extension` = `extension`.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          code = code,
          category = category,
          isDefining =
              dev.ohs.fhir.model.r5.Boolean.of(value = isDefining, element = _isDefining),
          amount = amount,
      )

  /**
   * Turns empty extension lists into null, so an empty list and an absent one give the same field.
   * When the model's isDefining is null, the safe calls leave both isDefining and _isDefining
   * null.
   */
  companion object {
    /** Creates this surrogate from a [SubstancePolymer.MonomerSet.StartingMaterial] instance */
    fun fromModel(model: SubstancePolymer.MonomerSet.StartingMaterial) =
        SubstancePolymerMonomerSetStartingMaterialSurrogate(
            id = model.id,
            `extension` = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            code = model.code,
            category = model.category,
            isDefining = model.isDefining?.value,
            _isDefining = model.isDefining?.toElement(),
            amount = model.amount,
        )
  }
}
