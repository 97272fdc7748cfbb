/*
 * Converts the choice-typed occurrence of a device request between its model form and a
 * serializable form, where the dateTime text and its Element sit in separate fields beside the
 * period and timing. toModel folds these fields back into one Occurrence, and fromModel fills them
 * from it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.DeviceRequest
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceRequestOccurrenceSurrogate(
  //  occurrenceDateTime : dateTime
  var occurrenceDateTime: String? = null,

  //  occurrenceDateTime (DateTime)
  var _occurrenceDateTime: Element? = null,

  //  occurrencePeriod : Period
  @Serializable(with = PeriodSerializer::class)
  var occurrencePeriod: Period? = null,

  //  occurrenceTiming : Timing
  @Serializable(with = TimingSerializer::class)
  var occurrenceTiming: Timing? = null,
) {
  /**
   * Hands all three candidates to Occurrence.from, and the !! throws a NullPointerException if
   * from returns null.
   */
  fun toModel(): DeviceRequest.Occurrence =
    DeviceRequest.Occurrence.from(
      DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
      occurrencePeriod,
      occurrenceTiming,
    )!!

  companion object {
    fun fromModel(model: DeviceRequest.Occurrence): DeviceRequestOccurrenceSurrogate {
      // Each field is null unless asDateTime, asPeriod or asTiming returns non-null for it; the
      // dateTime is split into its string text and its Element.
      return DeviceRequestOccurrenceSurrogate(
        occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
        _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
        occurrencePeriod = model.asPeriod()?.value,
        occurrenceTiming = model.asTiming()?.value,
      )
    }
  }
}
