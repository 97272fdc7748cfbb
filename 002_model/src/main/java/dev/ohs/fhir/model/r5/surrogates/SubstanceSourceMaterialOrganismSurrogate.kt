/*
 * Converts a SubstanceSourceMaterial organism between its model form and a flat serializable form
 * that kotlinx.serialization can read and write. Decoded JSON fills the surrogate, and toModel
 * builds the Organism from it; encoding runs the other way through fromModel. Nested values such
 * as codings, authors, hybrid and organismGeneral pass through unchanged, and each is handled by
 * its own serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubstanceSourceMaterial.Organism
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceSourceMaterialOrganismAuthorSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceSourceMaterialOrganismHybridSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceSourceMaterialOrganismOrganismGeneralSerializer

import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so any of them may be absent from the input. The
 * primitive intraspecificDescription is split, in the FHIR JSON style, into its raw value and an
 * underscore-named Element that holds its id and extensions.
 */
@Serializable
data class SubstanceSourceMaterialOrganismSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension:
    List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class) var family: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var genus: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var species: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var intraspecificType: CodeableConcept? = null,
  var intraspecificDescription: String? = null,
  var _intraspecificDescription: Element? = null,
  var author:
    List<@Serializable(with = SubstanceSourceMaterialOrganismAuthorSerializer::class) Organism.Author>? =
    null,
  @Serializable(with = SubstanceSourceMaterialOrganismHybridSerializer::class)
  var hybrid: Organism.Hybrid? = null,
  @Serializable(with = SubstanceSourceMaterialOrganismOrganismGeneralSerializer::class)
  var organismGeneral: Organism.OrganismGeneral? = null
) {
  /**
   * Missing lists become empty lists, so the model never sees a null list. The description's value
   * and its _intraspecificDescription element are joined back into one primitive through
   * String.of.
   */
  fun toModel() =
    Organism(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      family = family,
      genus = genus,
      species = species,
      intraspecificType = intraspecificType,
      intraspecificDescription =
        dev.ohs.fhir.model.r5.String.of(
          value = intraspecificDescription,
          element = _intraspecificDescription
        ),
      author = author ?: listOf(),
      hybrid = hybrid,
      organismGeneral = organismGeneral
    )

  companion object {
    // Empty lists are stored as null, and the description is split into value and element. An
    // empty author list thus becomes null here and an empty list again after toModel.
    fun fromModel(model: Organism) =
      SubstanceSourceMaterialOrganismSurrogate(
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
        organismGeneral = model.organismGeneral
      )
  }
}
