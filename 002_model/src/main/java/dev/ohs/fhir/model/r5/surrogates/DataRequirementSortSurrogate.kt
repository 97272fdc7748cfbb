/*
 * Converts a DataRequirement.Sort to and from a serializable flat form, where each primitive value
 * is split into a raw field and an underscore-prefixed Element companion. fromModel splits the
 * values and toModel joins them back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DataRequirement
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.String
import kotlinx.serialization.Serializable

@Serializable
internal data class DataRequirementSortSurrogate(
  var `id`: kotlin.String? = null,
  var extension: List<Extension>? = null,
  var path: kotlin.String? = null,
  var _path: Element? = null,
  var direction: kotlin.String? = null,
  var _direction: Element? = null,
) {
  /**
   * Both direction and path must be set. A null direction throws at the !! before fromCode runs.
   */
  fun toModel(): DataRequirement.Sort {
    return DataRequirement.Sort(
      `id` = this.`id`,
      extension = this.extension ?: listOf(),
      path = String.of(this.path, _path)!!,
      direction =
        Enumeration.of(DataRequirement.SortDirection.fromCode(this.direction!!), _direction)
    )
  }

  companion object {
    fun fromModel(model: DataRequirement.Sort): DataRequirementSortSurrogate {
      return DataRequirementSortSurrogate(
        `id` = model.`id`,
        extension = model.extension.let { if (it.isEmpty()) null else it },
        path = model.path.value,
        _path = model.path.toElement(),
        direction = model.direction.value?.code,
        _direction = model.direction.toElement(),
      )
    }
  }
}
