/*
 * Mirrors a Range as a plain serializable class: fromModel copies its fields out, and toModel
 * builds a Range back, so the two calls round-trip a Range.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * Extension and Quantity values are written through their own serializers, which are named on each
 * field and list element.
 */
@Serializable
data class RangeSurrogate(
  var id: String? = null,

  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  var low: @Serializable(with = QuantitySerializer::class) Quantity? = null,
  var high: @Serializable(with = QuantitySerializer::class) Quantity? = null,
) {
  /**
   * Absent extensions become an empty list here, undoing the null that fromModel stores for an
   * empty list.
   */
  fun toModel() =
    Range(
      id,
      extension ?: listOf(),
      low,
      high,
    )

  companion object {
    fun fromModel(model: Range) =
      with(model) {
        RangeSurrogate(
          id = id,
          // An empty extension list is stored as absent
          extension = extension.takeIf { it.isNotEmpty() },
          low = low,
          high = high,
        )
      }
  }
}
