/*
 * Converts a SubstanceSourceMaterial.Organism.Author to and from a flat serializable form. In that
 * form the author description is split into a plain string and a separate `_authorDescription`
 * Element, and empty lists are held as null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubstanceSourceMaterial
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceSourceMaterialOrganismAuthorSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var authorType: CodeableConcept? = null,
  var authorDescription: String? = null,
  var _authorDescription: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and String.of joins the description's value and
   * element back into one model field.
   */
  fun toModel(): SubstanceSourceMaterial.Organism.Author =
    SubstanceSourceMaterial.Organism.Author(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      authorType = authorType,
      authorDescription =
        dev.ohs.fhir.model.r5
          .String
          .of(authorDescription, _authorDescription),
    )

  companion object {
    // Empty lists become null, the reverse of orEmpty in toModel, and the description is split
    // into its value and its toElement part.
    fun fromModel(
      model: SubstanceSourceMaterial.Organism.Author,
    ): SubstanceSourceMaterialOrganismAuthorSurrogate =
      SubstanceSourceMaterialOrganismAuthorSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        authorType = model.authorType,
        authorDescription = model.authorDescription?.value,
        _authorDescription = model.authorDescription?.toElement(),
      )
  }
}
