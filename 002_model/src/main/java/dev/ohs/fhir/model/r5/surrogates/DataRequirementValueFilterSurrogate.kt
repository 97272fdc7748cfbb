/*
 * Converts a FHIR R5 DataRequirement value filter between its domain model and a flat serializable
 * form. In that form, each primitive is split into a raw value field and an underscore-prefixed
 * Element. toModel rebuilds the model by pairing each value with its Element, and fromModel splits
 * them apart again. The choice-typed value passes through unchanged and is encoded by its own
 * serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DataRequirement
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.DataRequirementValueFilterValueSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DataRequirementValueFilterSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var path: String? = null,
  public var _path: Element? = null,
  public var searchParam: String? = null,
  public var _searchParam: Element? = null,
  public var comparator: String? = null,
  public var _comparator: Element? = null,
  @Serializable(with = DataRequirementValueFilterValueSerializer::class)
  public var value: DataRequirement.ValueFilter.Value? = null,
) {
  /**
   * A null extension list becomes an empty list. The comparator is built only when its code string
   * is present, so an _comparator without a comparator is dropped.
   */
  fun toModel(): DataRequirement.ValueFilter =
    DataRequirement.ValueFilter(
      id = id,
      extension = extension ?: listOf(),
      path = dev.ohs.fhir.model.r5.String.of(path, _path),
      searchParam = dev.ohs.fhir.model.r5.String.of(searchParam, _searchParam),
      comparator =
        comparator?.let {
          Enumeration.of(DataRequirement.ValueFilterComparator.fromCode(it), _comparator)
        },
      value = value,
    )

  companion object {
    fun fromModel(model: DataRequirement.ValueFilter): DataRequirementValueFilterSurrogate =
      with(model) {
        // An empty extension list is stored as null, which toModel turns back into an empty list.
        DataRequirementValueFilterSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          path = path?.value,
          _path = path?.toElement(),
          searchParam = searchParam?.value,
          _searchParam = searchParam?.toElement(),
          comparator = comparator?.value?.code,
          _comparator = comparator?.toElement(),
          value = value,
        )
      }
  }
}
