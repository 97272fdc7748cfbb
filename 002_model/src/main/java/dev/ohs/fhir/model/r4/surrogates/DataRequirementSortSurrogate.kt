/*
 * Converts a DataRequirement Sort to and from a flat serializable class, where each primitive is
 * split into a plain value field and an underscore-prefixed Element field.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DataRequirement.Sort
import dev.ohs.fhir.model.r4.DataRequirement.SortDirection
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DataRequirementSortSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var path: String? = null,
  var _path: Element? = null,
  var direction: String? = null,
  var _direction: Element? = null,
) {
  /**
   * A missing extension list becomes empty, a null direction throws through !!, and path throws if
   * String.of returns null, so both fields are required.
   */
  fun toModel(): Sort =
    Sort(
      id = id,
      extension = extension ?: emptyList(),
      path = dev.ohs.fhir.model.r4.String.of(path, _path)!!,
      direction =
        Enumeration.of(
          SortDirection.fromCode(direction!!),
          _direction,
        ),
    )

  companion object {
    // An empty extension list is stored as null, which toModel turns back into an empty list;
    // direction keeps only its code string.
    fun fromModel(model: Sort): DataRequirementSortSurrogate =
      DataRequirementSortSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        path = model.path.value,
        _path = model.path.toElement(),
        direction = model.direction.value?.code,
        _direction = model.direction.toElement(),
      )
  }
}
