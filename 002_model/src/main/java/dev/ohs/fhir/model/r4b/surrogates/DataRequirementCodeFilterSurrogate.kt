/*
 * Converts an R4B data requirement code filter between the domain model and a flat serializable
 * form. Each primitive field is split into a raw value plus an underscore-prefixed Element.
 * fromModel fills both parts and toModel joins them again through the of factories. Lists are null
 * in the flat form where the model holds an empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.DataRequirement
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DataRequirementCodeFilterSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var path: String? = null,
  var _path: Element? = null,
  var searchParam: String? = null,
  var _searchParam: Element? = null,
  var valueSet: String? = null,
  var _valueSet: Element? = null,
  var code: List<@Serializable(with = CodingSerializer::class) Coding>? = null,
) {
  /**
   * A null extension or code list becomes an empty list, so the model never receives null for
   * these.
   */
  fun toModel(): DataRequirement.CodeFilter {
    return DataRequirement.CodeFilter(
      id = id,
      extension = extension ?: emptyList(),
      path = dev.ohs.fhir.model.r4b.String.of(path, _path),
      searchParam = dev.ohs.fhir.model.r4b.String.of(searchParam, _searchParam),
      valueSet = Canonical.of(valueSet, _valueSet),
      code = code ?: emptyList(),
    )
  }

  companion object {
    /**
     * An empty model list maps to null, matching the constructor default, so toModel turns it back
     * into an empty list.
     */
    fun fromModel(model: DataRequirement.CodeFilter): DataRequirementCodeFilterSurrogate {
      return DataRequirementCodeFilterSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        path = model.path?.value,
        _path = model.path?.toElement(),
        searchParam = model.searchParam?.value,
        _searchParam = model.searchParam?.toElement(),
        valueSet = model.valueSet?.value,
        _valueSet = model.valueSet?.toElement(),
        code = model.code.ifEmpty { null },
      )
    }
  }
}
