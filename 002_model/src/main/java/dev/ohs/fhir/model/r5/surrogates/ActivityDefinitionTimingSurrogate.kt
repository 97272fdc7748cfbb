/*
 * Converts between the ActivityDefinition.Timing model and a flat serializable form with one
 * nullable field per variant (Timing, Age, Range, Duration). fromModel copies each variant's value
 * into its field, and toModel hands all four fields back to Timing.from to rebuild the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ActivityDefinition
import dev.ohs.fhir.model.r5.Age
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.AgeSerializer
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import dev.ohs.fhir.model.r5.serializers.TimingSerializer

import kotlinx.serialization.Serializable

/**
 * Each field uses its type's own serializer.
 */
@Serializable
data class ActivityDefinitionTimingSurrogate(
  @Serializable(with = TimingSerializer::class) var timingTiming: Timing? = null,
  @Serializable(with = AgeSerializer::class) var timingAge: Age? = null,
  @Serializable(with = RangeSerializer::class) var timingRange: Range? = null,
  @Serializable(with = DurationSerializer::class) var timingDuration: Duration? = null
) {
  /**
   * If Timing.from returns null for this combination of fields, the !! throws
   * NullPointerException.
   */
  fun toModel(): ActivityDefinition.Timing {
    return ActivityDefinition.Timing.from(
      timingTiming,
      timingAge,
      timingRange,
      timingDuration
    )!!
  }

  companion object {
    /**
     * Any accessor that returns null leaves its field null.
     */
    fun fromModel(model: ActivityDefinition.Timing): ActivityDefinitionTimingSurrogate {
      return ActivityDefinitionTimingSurrogate(
        timingTiming = model.asTiming()?.value,
        timingAge = model.asAge()?.value,
        timingRange = model.asRange()?.value,
        timingDuration = model.asDuration()?.value
      )
    }
  }
}
