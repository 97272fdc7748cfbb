/*
 * Converts a DataRequirement.CodeFilter to and from a flat serializable shape, where each
 * primitive field is split into a raw value plus an underscore-prefixed Element, and list fields
 * are nullable instead of empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.DataRequirement
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class DataRequirementCodeFilterSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var path: String? = null,
  var _path: Element? = null,
  var searchParam: String? = null,
  var _searchParam: Element? = null,
  var valueSet: String? = null,
  var _valueSet: Element? = null,
  var code: List<Coding>? = null,
) {
  /**
   * Each primitive is rebuilt by pairing its raw value with its underscore Element through
   * String.of or Canonical.of, and null lists become empty lists.
   */
  fun toModel(): DataRequirement.CodeFilter =
    DataRequirement.CodeFilter(
      id = id,
      extension = extension.orEmpty(),
      path = dev.ohs.fhir.model.r5.String.of(path, _path),
      searchParam = dev.ohs.fhir.model.r5.String.of(searchParam, _searchParam),
      valueSet = Canonical.of(valueSet, _valueSet),
      code = code.orEmpty(),
    )
  companion object {
    fun fromModel(model: DataRequirement.CodeFilter): DataRequirementCodeFilterSurrogate =
      with(model) {
        // Empty lists are stored as null, and toModel turns them back into empty lists. A null
        // primitive such as path leaves both path and _path null.
        DataRequirementCodeFilterSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          path = path?.value,
          _path = path?.toElement(),
          searchParam = searchParam?.value,
          _searchParam = searchParam?.toElement(),
          valueSet = valueSet?.value,
          _valueSet = valueSet?.toElement(),
          code = code.ifEmpty { null },
        )
      }
  }
}
