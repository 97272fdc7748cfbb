/*
 * Holds the flat serialized form of a CarePlan activity's scheduled choice, with one nullable
 * field per variant plus an Element sibling for the string's extra data. toModel rebuilds the
 * choice and fromModel flattens it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CarePlan
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CarePlanActivityDetailScheduledSurrogate(
  @Serializable(TimingSerializer::class)
  var scheduledTiming: Timing? = null,

  @Serializable(PeriodSerializer::class)
  var scheduledPeriod: Period? = null,

  var scheduledString: String? = null,

  var _scheduledString: Element? = null,
) {
  /**
   * String.of merges the primitive text with its Element. The !! throws a NullPointerException if
   * from returns null for these inputs.
   */
  fun toModel(): CarePlan.Activity.Detail.Scheduled =
    CarePlan.Activity.Detail.Scheduled.from(
      scheduledTiming,
      scheduledPeriod,
      dev.ohs.fhir.model.r4b.String.of(scheduledString, _scheduledString),
    )!!

  companion object {
    /**
     * The string variant is split into its primitive value and its Element, the same pair toModel
     * recombines.
     */
    fun fromModel(model: CarePlan.Activity.Detail.Scheduled) =
      CarePlanActivityDetailScheduledSurrogate(
        scheduledTiming = model.asTiming()?.value,
        scheduledPeriod = model.asPeriod()?.value,
        scheduledString = model.asString()?.value?.value,
        _scheduledString = model.asString()?.value?.toElement(),
      )
  }
}
