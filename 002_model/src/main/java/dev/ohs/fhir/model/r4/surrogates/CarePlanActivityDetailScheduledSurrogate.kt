/*
 * Maps the choice type Scheduled to a serializable form with one nullable field per alternative,
 * and a separate underscore field for the string's Element. fromModel fills the alternative that
 * is present, and toModel rebuilds the choice through Scheduled.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CarePlan.Activity.Detail.Scheduled
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CarePlanActivityDetailScheduledSurrogate(
  @Serializable(with = TimingSerializer::class) var scheduledTiming: Timing? = null,
  @Serializable(with = PeriodSerializer::class) var scheduledPeriod: Period? = null,
  var scheduledString: String? = null,
  var _scheduledString: Element? = null,
) {
  /**
   * The !! throws NullPointerException whenever Scheduled.from returns null.
   */
  fun toModel(): Scheduled =
    Scheduled.from(
      scheduledTiming,
      scheduledPeriod,
      dev.ohs.fhir.model.r4.String.of(scheduledString, _scheduledString),
    )!!

  companion object {
    /**
     * The string value and its Element both come from asString(), and alternatives that do not
     * match stay null.
     */
    fun fromModel(model: Scheduled) =
      CarePlanActivityDetailScheduledSurrogate(
        scheduledTiming = model.asTiming()?.value,
        scheduledPeriod = model.asPeriod()?.value,
        scheduledString = model.asString()?.value?.value,
        _scheduledString = model.asString()?.value?.toElement(),
      )
  }
}
