/*
 * Converts ActivityDefinition.Timing to and from a flat serializable form that has one nullable
 * property per kind of timing value. fromModel reads each kind through the model's as… accessors.
 * toModel passes every property to Timing.from to rebuild the timing value. A dateTime value is
 * split into its text in timingDateTime and its Element data in _timingDateTime.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ActivityDefinition
import dev.ohs.fhir.model.r4.Age
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.serializers.AgeSerializer
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer
import dev.ohs.fhir.model.r4.serializers.TimingSerializer

import kotlinx.serialization.Serializable

/**
 * Each property is null unless its kind is present; _timingDateTime follows the underscore
 * convention of FHIR JSON for the extra data of a primitive value.
 */
@Serializable
public data class ActivityDefinitionTimingSurrogate(
  @Serializable(with = TimingSerializer::class)
  var timingTiming: Timing? = null,
  var timingDateTime: String? = null,
  var _timingDateTime: Element? = null,
  @Serializable(with = AgeSerializer::class)
  var timingAge: Age? = null,
  @Serializable(with = PeriodSerializer::class)
  var timingPeriod: Period? = null,
  @Serializable(with = RangeSerializer::class)
  var timingRange: Range? = null,
  @Serializable(with = DurationSerializer::class)
  var timingDuration: Duration? = null,
) {
  /**
   * DateTime.of is called even when timingDateTime is null, and !! turns a null result from
   * Timing.from into a NullPointerException.
   */
  public fun toModel(): ActivityDefinition.Timing =
    ActivityDefinition.Timing.from(
      timingTiming, DateTime.of(FhirDateTime.fromString(timingDateTime), _timingDateTime),
      timingAge, timingPeriod,
      timingRange, timingDuration,
    )!!

  public companion object {
    /**
     * Each ?. chain leaves its property null when its accessor yields null; the dateTime value is
     * read twice, once as a string and once as an Element.
     */
    public fun fromModel(model: ActivityDefinition.Timing): ActivityDefinitionTimingSurrogate =
      ActivityDefinitionTimingSurrogate(
        timingTiming = model.asTiming()?.value,
        timingDateTime = model.asDateTime()?.value?.value?.toString(),
        _timingDateTime = model.asDateTime()?.value?.toElement(),
        timingAge = model.asAge()?.value, timingPeriod = model.asPeriod()?.value,
        timingRange = model.asRange()?.value, timingDuration = model.asDuration()?.value,
      )
  }
}
