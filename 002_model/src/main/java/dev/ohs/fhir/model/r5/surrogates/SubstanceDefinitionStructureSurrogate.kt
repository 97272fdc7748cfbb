/*
 * Maps a substance definition's structure between the model type Structure and a serializable
 * surrogate with the same fields. toModel builds the model from the surrogate, and fromModel
 * builds the surrogate from the model. Each string primitive travels as two surrogate fields: its
 * plain value and an underscore-prefixed Element. Lists are nullable in the surrogate but non-null
 * in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.SubstanceDefinition.MolecularWeight
import dev.ohs.fhir.model.r5.SubstanceDefinition.Structure
import dev.ohs.fhir.model.r5.SubstanceDefinition.Structure.Representation
import kotlinx.serialization.Serializable

/**
 * Each underscore field pairs with the same-named string field. The lists default to null so that
 * absent properties deserialize cleanly.
 */
@Serializable
internal data class SubstanceDefinitionStructureSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var stereochemistry: CodeableConcept? = null,
  var opticalActivity: CodeableConcept? = null,
  var molecularFormula: String? = null,
  var _molecularFormula: Element? = null,
  var molecularFormulaByMoiety: String? = null,
  var _molecularFormulaByMoiety: Element? = null,
  var molecularWeight: MolecularWeight? = null,
  var technique: List<CodeableConcept>? = null,
  var sourceDocument: List<Reference>? = null,
  var representation: List<Representation>? = null,
) {
  /**
   * Null lists become empty lists here. Each string value and its Element are passed together to
   * String.of.
   */
  fun toModel() =
    Structure(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      stereochemistry,
      opticalActivity,
      dev.ohs.fhir.model.r5.String.of(molecularFormula, _molecularFormula),
      dev.ohs.fhir.model.r5.String.of(molecularFormulaByMoiety, _molecularFormulaByMoiety),
      molecularWeight,
      technique.orEmpty(),
      sourceDocument.orEmpty(),
      representation.orEmpty(),
    )

  companion object {
    // Empty lists are stored as null, so an empty list and an absent one produce the same
    // surrogate. Reading it back with toModel gives an empty list again.
    fun fromModel(model: Structure) =
      with(model) {
        // A null molecularFormula leaves both its value and its Element null; the same holds for
        // molecularFormulaByMoiety.
        SubstanceDefinitionStructureSurrogate(
          id,
          extension.takeIf { it.isNotEmpty() },
          modifierExtension.takeIf { it.isNotEmpty() },
          stereochemistry,
          opticalActivity,
          molecularFormula?.value,
          molecularFormula?.toElement(),
          molecularFormulaByMoiety?.value,
          molecularFormulaByMoiety?.toElement(),
          molecularWeight,
          technique.takeIf { it.isNotEmpty() },
          sourceDocument.takeIf { it.isNotEmpty() },
          representation.takeIf { it.isNotEmpty() },
        )
      }
  }
}
