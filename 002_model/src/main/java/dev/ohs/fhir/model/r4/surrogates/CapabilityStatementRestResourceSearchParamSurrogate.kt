/*
 * Converts between a capability statement search parameter model and a flat serializable form in
 * which each primitive value sits beside an underscore-prefixed Element carrying its id and
 * extensions. toModel joins each value and Element pair into one typed primitive, and fromModel
 * splits them apart again, so a round trip keeps both the values and their metadata.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.CapabilityStatement
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.terminologies.SearchParamType
import kotlinx.serialization.Serializable

/** [CapabilityStatement.Rest.Resource.SearchParam] surrogate */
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
   * Name and type are required, so the double-bang operators make this throw when type is null or
   * when the combined name comes back null; missing extension lists become empty lists.
   */
  fun toModel(): CapabilityStatement.Rest.Resource.SearchParam {
    return CapabilityStatement.Rest.Resource.SearchParam(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      name = dev.ohs.fhir.model.r4.String.of(name, _name)!!,
      definition = Canonical.of(definition, _definition),
      type = Enumeration.of(SearchParamType.fromCode(type!!), _type),
      documentation = Markdown.of(documentation, _documentation),
    )
  }

  companion object {
    /**
     * Empty extension lists become null here, the reverse of toModel, and optional fields stay
     * null when the model field is absent.
     */
    fun fromModel(
      model: CapabilityStatement.Rest.Resource.SearchParam
    ): CapabilityStatementRestResourceSearchParamSurrogate {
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
