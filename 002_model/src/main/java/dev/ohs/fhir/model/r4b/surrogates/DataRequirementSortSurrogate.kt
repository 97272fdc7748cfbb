/*
 * Converts a data requirement sort entry between its model type and a flat serializable form,
 * where each primitive is split into a value field and an underscore-prefixed field holding its
 * element data. toModel rebuilds the model from those pairs, and fromModel splits a model back
 * into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DataRequirement
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DataRequirementSortSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var path: String? = null,
  var _path: Element? = null,
  var direction: String? = null,
  var _direction: Element? = null,
) {
  /**
   * Path and direction are required: `!!` throws when the built path is null or direction is
   * absent.
   */
  fun toModel(): DataRequirement.Sort =
    DataRequirement.Sort(
      id = id,
      extension = extension.orEmpty(),
      path = dev.ohs.fhir.model.r4b.String.of(path, _path)!!,
      direction =
        Enumeration.of(
          DataRequirement.SortDirection.fromCode(direction!!),
          _direction,
        ),
    )

  companion object {
    // An empty extension list becomes null here, mirroring orEmpty in toModel.
    fun fromModel(model: DataRequirement.Sort): DataRequirementSortSurrogate =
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
