/*
 * Converts a DataRequirement.DateFilter to and from a flat serializable form in which each
 * primitive field is split into a plain value and an underscore-prefixed companion Element.
 * fromModel builds this form before encoding, and toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DataRequirement
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.DataRequirementDateFilterValueSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DataRequirementDateFilterSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var path: String? = null,
  var _path: Element? = null,
  var searchParam: String? = null,
  var _searchParam: Element? = null,
  @Serializable(with = DataRequirementDateFilterValueSerializer::class) var value: DataRequirement.DateFilter.Value? =
    null,
) {
  companion object {
    /**
     * An empty extension list is stored as null here; toModel turns a null list back into an empty
     * one with orEmpty.
     */
    fun fromModel(model: DataRequirement.DateFilter): DataRequirementDateFilterSurrogate =
      DataRequirementDateFilterSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        path = model.path?.value,
        _path = model.path?.toElement(),
        searchParam = model.searchParam?.value,
        _searchParam = model.searchParam?.toElement(),
        value = model.value,
      )
  }

  /**
   * String.of rejoins each split value with its Element into a single model String.
   */
  fun toModel(): DataRequirement.DateFilter =
    DataRequirement.DateFilter(
      id = id,
      extension = extension.orEmpty(),
      path = dev.ohs.fhir.model.r4.String.of(path, _path),
      searchParam = dev.ohs.fhir.model.r4.String.of(searchParam, _searchParam),
      value = value,
    )
}
