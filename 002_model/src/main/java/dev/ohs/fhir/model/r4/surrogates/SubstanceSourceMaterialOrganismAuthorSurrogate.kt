/*
 * Converts a substance source material organism author between its model class and a flat
 * serializable surrogate. The surrogate holds the author description as a raw string plus a
 * separate element field. toModel joins those two fields back into one model value, and fromModel
 * splits them apart again. Extension lists become empty when null on the way in, and null when
 * empty on the way out.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SubstanceSourceMaterial
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SubstanceSourceMaterialOrganismAuthorSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var authorType: CodeableConcept? = null,
  var authorDescription: String? = null,
  var _authorDescription: Element? = null,
) {

  fun toModel(): SubstanceSourceMaterial.Organism.Author {
    val id = this.id
    // A missing list becomes an empty one, so the model always gets a non-null extension list.
    val extension = this.extension ?: listOf()
    val modifierExtension = this.modifierExtension ?: listOf()
    return SubstanceSourceMaterial.Organism.Author(
      id,
      extension,
      modifierExtension,
      authorType,
      dev.ohs.fhir.model.r4.String.of(authorDescription, _authorDescription),
    )
  }

  companion object {

    fun fromModel(
      model: SubstanceSourceMaterial.Organism.Author
    ): SubstanceSourceMaterialOrganismAuthorSurrogate {
      val id = model.id
      // An empty list maps back to null, the inverse of the defaulting in toModel.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val authorType = model.authorType
      // The description's value and its element form go into two separate surrogate fields, both
      // null when there is no description.
      val authorDescription = model.authorDescription?.value
      val _authorDescription = model.authorDescription?.toElement()
      return SubstanceSourceMaterialOrganismAuthorSurrogate(
        id,
        extension,
        modifierExtension,
        authorType,
        authorDescription,
        _authorDescription,
      )
    }
  }
}
