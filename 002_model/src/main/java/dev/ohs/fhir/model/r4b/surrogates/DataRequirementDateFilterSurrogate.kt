/*
 * Converts a DataRequirement.DateFilter to and from a flat serializable form, where each string
 * primitive is split into a raw value field and an underscore-prefixed Element field. toModel
 * rebuilds the model from both fields, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DataRequirement
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.DataRequirementDateFilterValueSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DataRequirementDateFilterSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var path: String? = null,
    var _path: Element? = null,
    var searchParam: String? = null,
    var _searchParam: Element? = null,
    @Serializable(with = DataRequirementDateFilterValueSerializer::class)
    var value: DataRequirement.DateFilter.Value? = null
) {
  /**
   * A null extension list becomes an empty list here, and fromModel turns an empty list back into
   * null, so a round trip keeps them matched.
   */
  fun toModel(): DataRequirement.DateFilter {
    return DataRequirement.DateFilter(
        id = id,
        extension = extension ?: emptyList(),
        path = dev.ohs.fhir.model.r4b.String.of(path, _path),
        searchParam = dev.ohs.fhir.model.r4b.String.of(searchParam, _searchParam),
        value = value,
    )
  }

  companion object {
    /**
     * Safe calls mean an absent path or searchParam leaves both its value and its underscore field
     * null.
     */
    fun fromModel(model: DataRequirement.DateFilter): DataRequirementDateFilterSurrogate {
      return DataRequirementDateFilterSurrogate(
          id = model.id,
          extension = model.extension.ifEmpty { null },
          path = model.path?.value,
          _path = model.path?.toElement(),
          searchParam = model.searchParam?.value,
          _searchParam = model.searchParam?.toElement(),
          value = model.value,
      )
    }
  }
}
