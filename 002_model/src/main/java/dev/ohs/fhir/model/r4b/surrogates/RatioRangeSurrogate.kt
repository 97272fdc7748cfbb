/*
 * Maps a RatioRange to and from a flat serializable class whose Quantity and Extension fields use
 * their own serializers. toModel and fromModel copy each field one to one; only extension changes,
 * with null and empty treated alike.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.RatioRange
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
data class RatioRangeSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = QuantitySerializer::class) var lowNumerator: Quantity? = null,
  @Serializable(with = QuantitySerializer::class) var highNumerator: Quantity? = null,
  @Serializable(with = QuantitySerializer::class) var denominator: Quantity? = null,
) {
  fun toModel(): RatioRange {
    return RatioRange(
      id = id,
      extension = extension.orEmpty(),
      lowNumerator = lowNumerator,
      highNumerator = highNumerator,
      denominator = denominator,
    )
  }

  companion object {
    fun fromModel(model: RatioRange): RatioRangeSurrogate {
      return RatioRangeSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        lowNumerator = model.lowNumerator,
        highNumerator = model.highNumerator,
        denominator = model.denominator,
      )
    }
  }
}
