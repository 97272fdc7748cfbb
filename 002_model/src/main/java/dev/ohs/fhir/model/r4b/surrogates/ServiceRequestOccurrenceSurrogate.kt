/*
 * Maps a ServiceRequest occurrence choice to and from flat JSON fields for kotlinx serialization.
 * fromModel fills each field from the matching as- accessor, and toModel passes all three fields
 * to Occurrence.from to rebuild the choice.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.ServiceRequest
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.TimingSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ServiceRequestOccurrenceSurrogate(
  @SerialName("occurrenceDateTime")
  public var occurrenceDateTime: String? = null,
  @SerialName("_occurrenceDateTime")
  public var _occurrenceDateTime: Element? = null,
  @SerialName("occurrencePeriod")
  @Serializable(PeriodSerializer::class)
  public var occurrencePeriod: Period? = null,
  @SerialName("occurrenceTiming")
  @Serializable(TimingSerializer::class)
  public var occurrenceTiming: Timing? = null,
) {
  /**
   * The date-time string is parsed and joined with its underscore-prefixed Element, and the !!
   * turns a null result from Occurrence.from into a NullPointerException.
   */
  public fun toModel(): ServiceRequest.Occurrence = ServiceRequest.Occurrence.from(
    dateTimeValue = DateTime.of(FhirDateTime.fromString(occurrenceDateTime),
    _occurrenceDateTime), periodValue = occurrencePeriod, timingValue = occurrenceTiming)!!

  public companion object {
    public fun fromModel(model: ServiceRequest.Occurrence): ServiceRequestOccurrenceSurrogate {
      val dateTimeValue = model.asDateTime()
      // Chained safe calls leave both date-time fields null when asDateTime returns null or its
      // value is absent, while the string and the toElement result share one source.
      return ServiceRequestOccurrenceSurrogate(occurrenceDateTime =
          dateTimeValue?.value?.value?.toString(), _occurrenceDateTime = dateTimeValue?.value?.toElement(),
          occurrencePeriod = model.asPeriod()?.value, occurrenceTiming = model.asTiming()?.value)
    }
  }
}
