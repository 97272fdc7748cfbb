/*
 * Holds a serializable copy of a Range's id, extensions and bounds, built by fromModel and turned
 * back into a Range by toModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import kotlinx.serialization.Serializable

@Serializable
internal data class RangeSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var low: Quantity? = null,
  var high: Quantity? = null,
) {
  companion object {
    fun fromModel(model: Range): RangeSurrogate =
      RangeSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        low = model.low,
        high = model.high,
      )
  }

  fun toModel(): Range =
    Range(
      id = id,
      extension = extension ?: emptyList(),
      low = low,
      high = high,
    )
}
