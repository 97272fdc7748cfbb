/*
 * Converts a SubstanceDefinition.Name to and from a flat serializable form. Each primitive is
 * split into its raw value and a matching underscore-prefixed Element, as in FHIR JSON. toModel
 * merges each pair back into a typed value, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.SubstanceDefinition
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so absent keys decode without error.
 */
@Serializable
internal data class SubstanceDefinitionNameSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var type: CodeableConcept? = null,
  var status: CodeableConcept? = null,
  var preferred: kotlin.Boolean? = null,
  var _preferred: Element? = null,
  var language: List<CodeableConcept>? = null,
  var domain: List<CodeableConcept>? = null,
  var jurisdiction: List<CodeableConcept>? = null,
  var synonym: List<SubstanceDefinition.Name>? = null,
  var translation: List<SubstanceDefinition.Name>? = null,
  var official: List<SubstanceDefinition.Name.Official>? = null,
  var source: List<Reference>? = null,
) {
  /**
   * Null lists become empty lists, so the model never holds a null list.
   */
  fun toModel(): SubstanceDefinition.Name {
    // name is required: the `!!` throws if String.of returns null for the name and _name pair. The
    // preferred field stays optional.
    return SubstanceDefinition.Name(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name)!!,
      type = type,
      status = status,
      preferred = dev.ohs.fhir.model.r4b.Boolean.of(preferred, _preferred),
      language = language ?: emptyList(),
      domain = domain ?: emptyList(),
      jurisdiction = jurisdiction ?: emptyList(),
      synonym = synonym ?: emptyList(),
      translation = translation ?: emptyList(),
      official = official ?: emptyList(),
      source = source ?: emptyList(),
    )
  }

  companion object {
    /**
     * Empty lists become null, so a round trip turns an empty list into null and back into an
     * empty list.
     */
    fun fromModel(model: SubstanceDefinition.Name): SubstanceDefinitionNameSurrogate {
      // model.name is non-null, so name and _name are always read, while preferred is read only
      // when present.
      return SubstanceDefinitionNameSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name.value,
        _name = model.name.toElement(),
        type = model.type,
        status = model.status,
        preferred = model.preferred?.value,
        _preferred = model.preferred?.toElement(),
        language = model.language.ifEmpty { null },
        domain = model.domain.ifEmpty { null },
        jurisdiction = model.jurisdiction.ifEmpty { null },
        synonym = model.synonym.ifEmpty { null },
        translation = model.translation.ifEmpty { null },
        official = model.official.ifEmpty { null },
        source = model.source.ifEmpty { null },
      )
    }
  }
}
