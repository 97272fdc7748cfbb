/*
 * Converts a SupplyRequest occurrence to and from a flat serializable form that holds each
 * alternative in its own nullable field. fromModel fills a field only when the matching
 * as-accessor returns a value, and toModel hands every field back to
 * SupplyRequest.Occurrence.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.SupplyRequest
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SupplyRequestOccurrenceSurrogate(
  var occurrenceDateTime: String? = null,
  var _occurrenceDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) var occurrencePeriod: Period? = null,
  @Serializable(with = TimingSerializer::class) var occurrenceTiming: Timing? = null
) {
  companion object {
    /**
     * The date-time is split FHIR-style, with its text value in occurrenceDateTime and its element
     * data in _occurrenceDateTime.
     */
    fun fromModel(model: SupplyRequest.Occurrence) = SupplyRequestOccurrenceSurrogate(
      occurrenceDateTime = model.asDateTime()?.let { it.value?.value?.toString() },
      _occurrenceDateTime = model.asDateTime()?.let { it.value?.toElement() },
      occurrencePeriod = model.asPeriod()?.value,
      occurrenceTiming = model.asTiming()?.value,
    )
  }
  /**
   * The !! throws NullPointerException whenever from returns null.
   */
  fun toModel(): SupplyRequest.Occurrence {
    return SupplyRequest.Occurrence.from(
      DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
      occurrencePeriod,
      occurrenceTiming,
    )!!
  }
}
