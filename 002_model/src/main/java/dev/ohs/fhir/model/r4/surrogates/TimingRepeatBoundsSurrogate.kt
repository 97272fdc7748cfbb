/*
 * Mirrors a Timing.Repeat.Bounds choice as three nullable serializable fields, so
 * kotlinx.serialization can encode it, and converts between this form and the model type.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer

import kotlinx.serialization.Serializable

@Serializable
data class TimingRepeatBoundsSurrogate(
  @Serializable(with = DurationSerializer::class) var boundsDuration: Duration? = null,
  @Serializable(with = RangeSerializer::class) var boundsRange: Range? = null,
  @Serializable(with = PeriodSerializer::class) var boundsPeriod: Period? = null,
) {
  fun toModel(): Timing.Repeat.Bounds {
    // Passes all three fields to Bounds.from; the !! throws a NullPointerException whenever from
    // returns null.
    return Timing.Repeat.Bounds.from(boundsDuration, boundsRange, boundsPeriod)!!
  }

  companion object {
    fun fromModel(model: Timing.Repeat.Bounds): TimingRepeatBoundsSurrogate {
      // Each field takes the value of its matching as* accessor, and stays null when that accessor
      // returns null.
      return TimingRepeatBoundsSurrogate(
        boundsDuration = model.asDuration()?.value,
        boundsRange = model.asRange()?.value,
        boundsPeriod = model.asPeriod()?.value,
      )
    }
  }
}
