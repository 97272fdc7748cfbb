/*
 * Converts between RatioRange and a flat surrogate that kotlinx.serialization reads and writes,
 * with toModel and fromModel mapping field for field; the only change is to the extension list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.RatioRange
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
public data class RatioRangeSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(QuantitySerializer::class) public var lowNumerator: Quantity? = null,
  @Serializable(QuantitySerializer::class) public var highNumerator: Quantity? = null,
  @Serializable(QuantitySerializer::class) public var denominator: Quantity? = null,
) {
  /**
   * A null extension list becomes an empty list; every other field is passed through unchanged.
   */
  public fun toModel(): RatioRange = RatioRange(
        id = id,
        extension = extension ?: emptyList(),
        lowNumerator = lowNumerator,
        highNumerator = highNumerator,
        denominator = denominator,
  )

  public companion object {
    // takeIf turns an empty extension list into null, the reverse of toModel, so an empty list and
    // a missing one give the same surrogate.
    public fun fromModel(model: RatioRange): RatioRangeSurrogate = RatioRangeSurrogate(
          id = model.id,
          extension = model.extension.takeIf { it.isNotEmpty() },
          lowNumerator = model.lowNumerator,
          highNumerator = model.highNumerator,
          denominator = model.denominator,
    )
  }
}
