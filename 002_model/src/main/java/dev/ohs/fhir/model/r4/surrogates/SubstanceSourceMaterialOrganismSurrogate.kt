/*
 * Converts a SubstanceSourceMaterial.Organism to and from a flat serializable form. fromModel
 * builds the surrogate from the model and toModel rebuilds the model, so each is the inverse of
 * the other. The intraspecificDescription primitive is split into a plain string plus a separate
 * Element in the underscore-prefixed field, following the FHIR JSON convention.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.String as R4String
import dev.ohs.fhir.model.r4.SubstanceSourceMaterial
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input still decodes.
 */
@Serializable
internal data class SubstanceSourceMaterialOrganismSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var family: CodeableConcept? = null,
  var genus: CodeableConcept? = null,
  var species: CodeableConcept? = null,
  var intraspecificType: CodeableConcept? = null,
  var intraspecificDescription: String? = null,
  var _intraspecificDescription: Element? = null,
  var author: List<SubstanceSourceMaterial.Organism.Author>? = null,
  var hybrid: SubstanceSourceMaterial.Organism.Hybrid? = null,
  var organismGeneral: SubstanceSourceMaterial.Organism.OrganismGeneral? = null,
) {
  fun toModel(): SubstanceSourceMaterial.Organism {
    // A null list becomes empty, so the model never holds null lists. R4String.of joins the string
    // value with its underscore Element again.
    return SubstanceSourceMaterial.Organism(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      family = family,
      genus = genus,
      species = species,
      intraspecificType = intraspecificType,
      intraspecificDescription = R4String.of(intraspecificDescription, _intraspecificDescription),
      author = author ?: emptyList(),
      hybrid = hybrid,
      organismGeneral = organismGeneral,
    )
  }

  companion object {
    fun fromModel(model: SubstanceSourceMaterial.Organism): SubstanceSourceMaterialOrganismSurrogate {
      // ifEmpty turns empty lists into null. For example, extension = [] becomes null here and
      // becomes [] again in toModel.
      return SubstanceSourceMaterialOrganismSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        family = model.family,
        genus = model.genus,
        species = model.species,
        intraspecificType = model.intraspecificType,
        intraspecificDescription = model.intraspecificDescription?.value,
        _intraspecificDescription = model.intraspecificDescription?.toElement(),
        author = model.author.ifEmpty { null },
        hybrid = model.hybrid,
        organismGeneral = model.organismGeneral,
      )
    }
  }
}
