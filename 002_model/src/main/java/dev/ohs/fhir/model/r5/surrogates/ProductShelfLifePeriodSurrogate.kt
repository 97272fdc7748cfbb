/*
 * Converts the ProductShelfLife.Period choice type to and from flat nullable fields for
 * serialization. toModel merges periodString and _periodString into one String and passes both
 * candidates to Period.from, while fromModel splits the model back into those fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ProductShelfLife
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ProductShelfLifePeriodSurrogate(
  @Serializable(DurationSerializer::class) public var periodDuration: Duration? = null,
  public var periodString: String? = null,
  public var _periodString: Element? = null,
) {
  public fun toModel(): ProductShelfLife.Period {
    // The !! throws a NullPointerException if Period.from returns null, so toModel never yields a
    // null Period.
    return ProductShelfLife.Period.from(
      durationValue = periodDuration,
      stringValue = dev.ohs.fhir.model.r5.String.of(value = periodString, element = _periodString),
    )!!
  }

  public companion object {
    public fun fromModel(model: ProductShelfLife.Period): ProductShelfLifePeriodSurrogate {
      return ProductShelfLifePeriodSurrogate(
        periodDuration = model.asDuration()?.value,
        periodString = model.asString()?.value?.value,
        _periodString = model.asString()?.value?.toElement(),
      )
    }
  }
}
