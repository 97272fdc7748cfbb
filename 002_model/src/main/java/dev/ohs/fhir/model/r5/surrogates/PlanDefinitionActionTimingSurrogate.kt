/*
 * Flattens a PlanDefinition action's timing choice into four nullable fields, one per allowed
 * type, so kotlinx.serialization can encode it with the listed serializers. fromModel copies each
 * as* accessor's value into its field, and toModel passes all four fields back to Timing.from to
 * rebuild the choice.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Age
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.PlanDefinition
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.AgeSerializer
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import dev.ohs.fhir.model.r5.serializers.TimingSerializer

import kotlinx.serialization.Serializable

@Serializable
data class PlanDefinitionActionTimingSurrogate(
  @Serializable(with = AgeSerializer::class) var timingAge: Age? = null,
  @Serializable(with = DurationSerializer::class) var timingDuration: Duration? = null,
  @Serializable(with = RangeSerializer::class) var timingRange: Range? = null,
  @Serializable(with = TimingSerializer::class) var timingTiming: Timing? = null,
) {
  /**
   * The !! throws NullPointerException whenever Timing.from returns null, so decoding fails
   * instead of producing a null timing.
   */
  fun toModel(): PlanDefinition.Action.Timing =
    PlanDefinition.Action.Timing.from(
      ageValue = timingAge,
      durationValue = timingDuration,
      rangeValue = timingRange,
      timingValue = timingTiming,
    )!!

  companion object {
    fun fromModel(
      model: PlanDefinition.Action.Timing
    ): PlanDefinitionActionTimingSurrogate =
      with(model) {
        // Each ?.value leaves its field null when the matching accessor returns null.
        PlanDefinitionActionTimingSurrogate(
          timingAge = asAge()?.value,
          timingDuration = asDuration()?.value,
          timingRange = asRange()?.value,
          timingTiming = asTiming()?.value,
        )
      }
  }
}
