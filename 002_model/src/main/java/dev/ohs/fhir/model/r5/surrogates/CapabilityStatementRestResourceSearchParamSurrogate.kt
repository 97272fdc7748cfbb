/*
 * Converts one search parameter of a capability statement between its model type and a flat
 * serializable form. In that form each primitive is split into a raw value and an
 * underscore-prefixed Element. toModel rebuilds each typed primitive from its value and Element
 * pair, and fromModel splits the primitives back out. Extension lists that are empty in the model
 * are stored as null, and null lists become empty again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.CapabilityStatement
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.terminologies.SearchParamType
import kotlinx.serialization.Serializable

@Serializable
internal data class CapabilityStatementRestResourceSearchParamSurrogate(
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
   * The !! operators make name and type required: if type is null, or the name built by String.of
   * is null, a NullPointerException is thrown. The type code is resolved through
   * SearchParamType.fromCode.
   */
  fun toModel(): CapabilityStatement.Rest.Resource.SearchParam {
    return CapabilityStatement.Rest.Resource.SearchParam(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r5.String.of(name, _name)!!,
      definition = Canonical.of(definition, _definition),
      type = Enumeration.of(SearchParamType.fromCode(type!!), _type),
      documentation = Markdown.of(documentation, _documentation),
    )
  }

  companion object {
    fun fromModel(
      model: CapabilityStatement.Rest.Resource.SearchParam,
    ): CapabilityStatementRestResourceSearchParamSurrogate {
      // If definition or documentation is absent, both its value field and its Element stay null.
      return CapabilityStatementRestResourceSearchParamSurrogate(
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
}
