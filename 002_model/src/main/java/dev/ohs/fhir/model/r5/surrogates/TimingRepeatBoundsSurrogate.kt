/*
 * Splits a Timing.Repeat.Bounds choice into three nullable serializable fields, one per
 * alternative, and rebuilds the model from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class TimingRepeatBoundsSurrogate(
  @Serializable(with = DurationSerializer::class) var boundsDuration: Duration? = null,
  @Serializable(with = RangeSerializer::class) var boundsRange: Range? = null,
  @Serializable(with = PeriodSerializer::class) var boundsPeriod: Period? = null,
) {
  fun toModel(): Timing.Repeat.Bounds {
    // The !! makes decoding throw a NullPointerException whenever from returns null.
    return Timing.Repeat.Bounds.from(boundsDuration, boundsRange, boundsPeriod)!!
  }

  companion object {
    fun fromModel(model: Timing.Repeat.Bounds): TimingRepeatBoundsSurrogate {
      // Each field is null when its as…() call returns null.
      return TimingRepeatBoundsSurrogate(model.asDuration()?.value, model.asRange()?.value, model.asPeriod()?.value)
    }
  }
}
