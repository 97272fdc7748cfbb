/*
 * Serializable mirror of Ratio, with the file-level serializers handling its Extension and
 * Quantity fields; toModel and fromModel convert between the two shapes.
 */
@file:UseSerializers(ExtensionSerializer::class, QuantitySerializer::class)

package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
data class RatioSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var numerator: Quantity? = null,
  var denominator: Quantity? = null,
) {
  /**
   * A null extension list becomes an empty list here; id, numerator and denominator pass through
   * unchanged.
   */
  fun toModel(): Ratio {
    return Ratio(
      id = id,
      extension = this.extension.orEmpty(),
      numerator = numerator,
      denominator = denominator,
    )
  }

  companion object {
    /**
     * An empty extension list becomes null, so a null list and an empty list both round-trip to
     * null.
     */
    fun fromModel(model: Ratio): RatioSurrogate {
      return RatioSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        numerator = model.numerator,
        denominator = model.denominator,
      )
    }
  }
}
