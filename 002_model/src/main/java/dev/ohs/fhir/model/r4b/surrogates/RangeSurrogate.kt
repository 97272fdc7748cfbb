/*
 * Converts a Range to and from a flat form that kotlinx.serialization can handle, with each
 * Quantity and Extension field using its own serializer.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class RangeSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(QuantitySerializer::class)
  var low: Quantity? = null,
  @Serializable(QuantitySerializer::class)
  var high: Quantity? = null,
) {
  companion object {
    /**
     * An empty extension list is stored as null rather than as an empty list.
     */
    fun fromModel(model: Range) =
      RangeSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        low = model.low,
        high = model.high,
      )
  }

  /**
   * A null extension list becomes an empty list, so a Range sent through fromModel and back keeps
   * its empty list.
   */
  fun toModel() =
    Range(
      id = id,
      extension = extension.orEmpty(),
      low = low,
      high = high,
    )
}
