/*
 * Converts a request group action's timing choice to and from a flat serializable form that has
 * one nullable property per variant. fromModel fills each property from the matching as-accessor,
 * and toModel passes all six back to RequestGroup.Action.Timing.from.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Age
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.RequestGroup
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.serializers.AgeSerializer
import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer
import dev.ohs.fhir.model.r4b.serializers.TimingSerializer

import kotlinx.serialization.Serializable

/**
 * The date-time variant is stored in two parts: its text in timingDateTime and its element data in
 * _timingDateTime. The other variants use their own serializers.
 */
@Serializable
internal data class RequestGroupActionTimingSurrogate(
  var timingDateTime: String? = null,
  var _timingDateTime: Element? = null,
  @Serializable(with = AgeSerializer::class)
  var timingAge: Age? = null,
  @Serializable(with = PeriodSerializer::class)
  var timingPeriod: Period? = null,
  @Serializable(with = DurationSerializer::class)
  var timingDuration: Duration? = null,
  @Serializable(with = RangeSerializer::class)
  var timingRange: Range? = null,
  @Serializable(with = TimingSerializer::class)
  var timingTiming: Timing? = null
) {
  fun toModel(): RequestGroup.Action.Timing {
    // The !! throws NullPointerException when from returns null, so conversion fails instead of
    // producing a null timing.
    return RequestGroup.Action.Timing.from(
      DateTime.of(FhirDateTime.fromString(timingDateTime), _timingDateTime),
      timingAge,
      timingPeriod,
      timingDuration,
      timingRange,
      timingTiming
    )!!
  }

  companion object {
    fun fromModel(model: RequestGroup.Action.Timing): RequestGroupActionTimingSurrogate {
      return RequestGroupActionTimingSurrogate(
        timingDateTime = model.asDateTime()?.value?.value?.toString(),
        _timingDateTime = model.asDateTime()?.value?.toElement(),
        timingAge = model.asAge()?.value,
        timingPeriod = model.asPeriod()?.value,
        timingDuration = model.asDuration()?.value,
        timingRange = model.asRange()?.value,
        timingTiming = model.asTiming()?.value
      )
    }
  }
}
