/*
 * Converts a SupplyDelivery occurrence between its model union and a flat serializable form with
 * one field per choice. The date-time choice is split into a string value and a separate Element.
 * fromModel fills each field from the matching as-accessor, while toModel hands all three fields
 * back to Occurrence.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.SupplyDelivery
import dev.ohs.fhir.model.r5.Timing
import kotlinx.serialization.Serializable

/** Serialization surrogate for [SupplyDelivery.Occurrence] that decomposes the union into
 * choice-type value elements: `occurrenceDateTime`, `occurrencePeriod`, and `occurrenceTiming`. */
@Serializable
internal data class SupplyDeliveryOccurrenceSurrogate(
  var occurrenceDateTime: String? = null,
  var _occurrenceDateTime: Element? = null,
  var occurrencePeriod: Period? = null,
  var occurrenceTiming: Timing? = null,
) {
  /**
   * The parsed date-time string and its Element are combined by DateTime.of; the !! throws
   * NullPointerException if Occurrence.from returns null.
   */
  fun toModel(): SupplyDelivery.Occurrence =
    SupplyDelivery.Occurrence.from(
      DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
      occurrencePeriod,
      occurrenceTiming,
    )!!

  companion object {
    /**
     * The date-time value is written as its toString text, with toElement supplying the companion
     * Element.
     */
    fun fromModel(model: SupplyDelivery.Occurrence): SupplyDeliveryOccurrenceSurrogate {
      return SupplyDeliveryOccurrenceSurrogate(
        occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
        _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
        occurrencePeriod = model.asPeriod()?.value,
        occurrenceTiming = model.asTiming()?.value,
      )
    }
  }
}
