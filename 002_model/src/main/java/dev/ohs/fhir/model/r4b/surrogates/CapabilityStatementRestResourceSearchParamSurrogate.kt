/*
 * Maps a FHIR R4B CapabilityStatement search-parameter model to and from a flat serializable form.
 * In that form each primitive is split into a raw value field and an underscore-prefixed Element
 * field for its metadata. toModel rebuilds typed primitives from each pair, and fromModel splits
 * them apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.CapabilityStatement
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.terminologies.SearchParamType
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a serialized object may omit any key.
 */
@Serializable
data class CapabilityStatementRestResourceSearchParamSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var definition: String? = null,
  var _definition: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var documentation: String? = null,
  var _documentation: Element? = null,
) {
  /**
   * Null extension lists become empty lists. A missing type code makes type!! throw before
   * SearchParamType.fromCode runs, and name throws if String.of yields null.
   */
  fun toModel(): CapabilityStatement.Rest.Resource.SearchParam =
    CapabilityStatement.Rest.Resource.SearchParam(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name)!!,
      definition = Canonical.of(definition, _definition),
      type = Enumeration.of(SearchParamType.fromCode(type!!), _type),
      documentation = Markdown.of(documentation, _documentation),
    )

  companion object {
    // Empty extension lists are stored as null, which toModel turns back into empty lists. type
    // keeps only the enum's code, or null if the enumeration has no value.
    fun fromModel(
      model: CapabilityStatement.Rest.Resource.SearchParam
    ): CapabilityStatementRestResourceSearchParamSurrogate =
      CapabilityStatementRestResourceSearchParamSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name.value,
        _name = model.name.toElement(),
        definition = model.definition?.value,
        _definition = model.definition?.toElement(),
        type = model.type.value?.code,
        _type = model.type.toElement(),
        documentation = model.documentation?.value,
        _documentation = model.documentation?.toElement(),
      )
  }
}
