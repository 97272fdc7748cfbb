/*
 * Converts a SubstanceSpecification.Name to and from a flat serializable form. In that form each
 * primitive field is split into a plain value plus an underscore-prefixed Element, and every list
 * is nullable. toModel merges each value with its Element and turns null lists into empty ones.
 * fromModel splits values from their Elements and turns empty lists into null, so a round trip
 * keeps list contents.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.SubstanceSpecification
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceSpecificationNameSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var type: CodeableConcept? = null,
  var status: CodeableConcept? = null,
  var preferred: Boolean? = null,
  var _preferred: Element? = null,
  var language: List<CodeableConcept>? = null,
  var domain: List<CodeableConcept>? = null,
  var jurisdiction: List<CodeableConcept>? = null,
  var synonym: List<SubstanceSpecification.Name>? = null,
  var translation: List<SubstanceSpecification.Name>? = null,
  var official: List<SubstanceSpecification.Name.Official>? = null,
  var source: List<Reference>? = null,
) {
  /**
   * String.of merges name with _name; the !! throws if that gives null, so name is required here.
   * preferred goes through Boolean.of with no such check and may stay null.
   */
  fun toModel() =
    SubstanceSpecification.Name(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = dev.ohs.fhir.model.r4.String.of(name, _name)!!,
      type = type,
      status = status,
      preferred = dev.ohs.fhir.model.r4.Boolean.of(preferred, _preferred),
      language = language.orEmpty(),
      domain = domain.orEmpty(),
      jurisdiction = jurisdiction.orEmpty(),
      synonym = synonym.orEmpty(),
      translation = translation.orEmpty(),
      official = official.orEmpty(),
      source = source.orEmpty(),
    )

  companion object {
    // model.name is read without a null check, while preferred uses ?. on both parts. For example,
    // an empty extension list becomes null here and comes back as an empty list from toModel.
    fun fromModel(model: SubstanceSpecification.Name) =
      SubstanceSpecificationNameSurrogate(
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
