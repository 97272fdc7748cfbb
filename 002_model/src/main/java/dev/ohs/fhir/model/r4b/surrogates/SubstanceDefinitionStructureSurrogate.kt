/*
 * Converts a SubstanceDefinition.Structure to and from a flat serializable form. fromModel splits
 * each string primitive into its raw value and an underscore-prefixed Element, as FHIR JSON does,
 * and toModel joins each pair again through String.of. Lists are empty in the model and null here.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.SubstanceDefinition
import dev.ohs.fhir.model.r4b.SubstanceDefinition.Structure
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the input still decodes.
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
  var molecularWeight: SubstanceDefinition.MolecularWeight? = null,
  var technique: List<CodeableConcept>? = null,
  var sourceDocument: List<Reference>? = null,
  var representation: List<SubstanceDefinition.Structure.Representation>? = null,
) {
  /**
   * A null list becomes emptyList, so a missing technique key gives an empty technique list. Each
   * formula is rebuilt from its value and its matching underscore Element together.
   */
  fun toModel(): SubstanceDefinition.Structure =
    Structure(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      stereochemistry = stereochemistry,
      opticalActivity = opticalActivity,
      molecularFormula = dev.ohs.fhir.model.r4b.String.of(molecularFormula, _molecularFormula),
      molecularFormulaByMoiety =
        dev.ohs.fhir.model.r4b.String.of(molecularFormulaByMoiety, _molecularFormulaByMoiety),
      molecularWeight = molecularWeight,
      technique = technique ?: emptyList(),
      sourceDocument = sourceDocument ?: emptyList(),
      representation = representation ?: emptyList(),
    )

  companion object {
    // ifEmpty turns each empty list into null. When a formula is null in the model, both its value
    // field and its underscore field stay null. Otherwise the value goes to the plain field and
    // toElement goes to the underscore field.
    fun fromModel(model: Structure): SubstanceDefinitionStructureSurrogate =
      SubstanceDefinitionStructureSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        stereochemistry = model.stereochemistry,
        opticalActivity = model.opticalActivity,
        molecularFormula = model.molecularFormula?.value,
        _molecularFormula = model.molecularFormula?.toElement(),
        molecularFormulaByMoiety = model.molecularFormulaByMoiety?.value,
        _molecularFormulaByMoiety = model.molecularFormulaByMoiety?.toElement(),
        molecularWeight = model.molecularWeight,
        technique = model.technique.ifEmpty { null },
        sourceDocument = model.sourceDocument.ifEmpty { null },
        representation = model.representation.ifEmpty { null },
      )
  }
}
