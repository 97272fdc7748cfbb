/*
 * Converts between the CommunicationRequest occurrence choice and a flat serializable form that
 * holds either a date-time string with its separate Element, or a Period.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CommunicationRequest
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CommunicationRequestOccurrenceSurrogate(
  var occurrenceDateTime: String? = null,
  var _occurrenceDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  var occurrencePeriod: Period? = null,
) {
  /**
   * Parses the string and pairs it with its Element before from picks the variant; !! throws when
   * from returns null.
   */
  fun toModel(): CommunicationRequest.Occurrence =
    CommunicationRequest.Occurrence.from(
      DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
      occurrencePeriod,
    )!!

  companion object {
    /**
     * A field gets a value only when the matching as-call is non-null; otherwise the safe calls
     * leave it null.
     */
    fun fromModel(model: CommunicationRequest.Occurrence): CommunicationRequestOccurrenceSurrogate =
      CommunicationRequestOccurrenceSurrogate(
        model.asDateTime()?.value?.value?.toString(),
        model.asDateTime()?.value?.toElement(),
        model.asPeriod()?.value,
      )
  }
}
