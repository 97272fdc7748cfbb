/*
 * Converts a CommunicationRequest occurrence to and from a flat serializable form that has one
 * field per alternative, plus an Element that carries the date-time's extra data. toModel rebuilds
 * the occurrence from the set fields, and fromModel fills only the fields whose accessor returns a
 * value.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CommunicationRequest
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer

import kotlinx.serialization.Serializable

@Serializable
public data class CommunicationRequestOccurrenceSurrogate(
  public var occurrenceDateTime: String? = null,
  public var _occurrenceDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) public var occurrencePeriod: Period? = null,
) {
  /**
   * The !! throws a NullPointerException if Occurrence.from returns null.
   */
  public fun toModel(): CommunicationRequest.Occurrence =
    CommunicationRequest.Occurrence.from(
      DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
      occurrencePeriod,
    )!!

  public companion object {
    @Suppress("LocalVariableName")
    public fun fromModel(model: CommunicationRequest.Occurrence): CommunicationRequestOccurrenceSurrogate {
      // Each field stays null unless its accessor returns a value. The date-time is written in its
      // string form.
      return CommunicationRequestOccurrenceSurrogate(
        occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
        _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
        occurrencePeriod = model.asPeriod()?.value,
      )
    }
  }
}
