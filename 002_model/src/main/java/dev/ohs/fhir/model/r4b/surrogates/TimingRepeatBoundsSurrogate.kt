/*
 * Flattens the Timing.Repeat.Bounds choice into three nullable, separately serialized fields,
 * converting in both directions between that shape and the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class TimingRepeatBoundsSurrogate(
  @Serializable(DurationSerializer::class) var boundsDuration: Duration? = null,
  @Serializable(RangeSerializer::class) var boundsRange: Range? = null,
  @Serializable(PeriodSerializer::class) var boundsPeriod: Period? = null,
) {
  companion object {
    /**
     * Each field is filled from its matching as-accessor's value, and stays null when that
     * accessor returns null.
     */
    fun fromModel(model: Timing.Repeat.Bounds): TimingRepeatBoundsSurrogate =
      TimingRepeatBoundsSurrogate(
        boundsDuration = model.asDuration()?.value,
        boundsRange = model.asRange()?.value,
        boundsPeriod = model.asPeriod()?.value,
      )
  }

  /**
   * Bounds.from rebuilds the choice from the three fields; the !! throws NullPointerException
   * whenever from returns null.
   */
  fun toModel(): Timing.Repeat.Bounds =
    Timing.Repeat.Bounds.from(boundsDuration, boundsRange, boundsPeriod)!!
}
