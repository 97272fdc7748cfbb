/*
 * Maps ActivityDefinition.Timing, a value holding one of several timing variants, to and from a
 * flat serializable form with one nullable field per variant. fromModel sets the field for
 * whichever variant the model holds, leaving the others null, and toModel hands all fields to
 * ActivityDefinition.Timing.from to rebuild it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ActivityDefinition
import dev.ohs.fhir.model.r4b.Age
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.serializers.AgeSerializer
import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer
import dev.ohs.fhir.model.r4b.serializers.TimingSerializer

import kotlinx.serialization.Serializable

@Serializable
data class ActivityDefinitionTimingSurrogate(
  @Serializable(with = TimingSerializer::class) var timingTiming: Timing? = null,
  var timingDateTime: String? = null,
  var _timingDateTime: Element? = null,
  @Serializable(with = AgeSerializer::class) var timingAge: Age? = null,
  @Serializable(with = PeriodSerializer::class) var timingPeriod: Period? = null,
  @Serializable(with = RangeSerializer::class) var timingRange: Range? = null,
  @Serializable(with = DurationSerializer::class) var timingDuration: Duration? = null,
) {
  /**
   * The !! makes a null result from Timing.from fail here with a NullPointerException.
   */
  fun toModel(): ActivityDefinition.Timing =
    ActivityDefinition.Timing.from(
      timingTiming,
      DateTime.of(FhirDateTime.fromString(timingDateTime), _timingDateTime),
      timingAge,
      timingPeriod,
      timingRange,
      timingDuration
    )!!

  companion object {
    fun fromModel(model: ActivityDefinition.Timing): ActivityDefinitionTimingSurrogate =
      with(model) {
        ActivityDefinitionTimingSurrogate(
          timingTiming = asTiming()?.value,
          timingDateTime = asDateTime()?.value?.value?.toString(),
          _timingDateTime = asDateTime()?.value?.toElement(),
          timingAge = asAge()?.value,
          timingPeriod = asPeriod()?.value,
          timingRange = asRange()?.value,
          timingDuration = asDuration()?.value
        )
      }
  }
}
