/*
 * Maps the occurrence choice between its model type and a flat serializable form holding the
 * date-time text, its element, and a period.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CommunicationRequest
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CommunicationRequestOccurrenceSurrogate(
  public var occurrenceDateTime: String? = null,
  public var _occurrenceDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  public var occurrencePeriod: Period? = null,
) {
  /**
   * Wraps the parsed date-time and its element into a DateTime and passes it with the period to
   * Occurrence.from; the !! throws if from returns null.
   */
  public fun toModel(): CommunicationRequest.Occurrence =
    CommunicationRequest.Occurrence.from(
      DateTime.of(FhirDateTime.fromString(this.occurrenceDateTime), this._occurrenceDateTime),
      this.occurrencePeriod,
    )!!

  public companion object {
    /**
     * If asDateTime or asPeriod returns null, the fields taken from it stay null.
     */
    public fun fromModel(model: CommunicationRequest.Occurrence): CommunicationRequestOccurrenceSurrogate =
      CommunicationRequestOccurrenceSurrogate(
        occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
        _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
        occurrencePeriod = model.asPeriod()?.value,
      )
  }
}
