/*
 * Converts the StudyEffective choice value to and from a flat serializable form with one nullable
 * field per variant. The date-time variant is split into its string value and a separate Element
 * part. Period, duration and timing use their own serializers. toModel rebuilds the choice through
 * from, and fromModel fills each field through the matching as-accessor.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.ResearchElementDefinition
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.TimingSerializer

import kotlinx.serialization.Serializable

@Serializable
data class ResearchElementDefinitionCharacteristicStudyEffectiveSurrogate(
  var studyEffectiveDateTime: String? = null,
  var _studyEffectiveDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) var studyEffectivePeriod: Period? = null,
  @Serializable(with = DurationSerializer::class) var studyEffectiveDuration: Duration? = null,
  @Serializable(with = TimingSerializer::class) var studyEffectiveTiming: Timing? = null,
) {
  /**
   * The date-time string and its Element are joined back into one DateTime before from picks the
   * variant, and the !! throws NullPointerException if from returns null.
   */
  fun toModel() =
    ResearchElementDefinition.Characteristic.StudyEffective.from(
      DateTime.of(FhirDateTime.fromString(studyEffectiveDateTime), _studyEffectiveDateTime),
      studyEffectivePeriod,
      studyEffectiveDuration,
      studyEffectiveTiming,
    )!!

  companion object {
    /**
     * Variants whose accessor returns null leave their fields null.
     */
    fun fromModel(model: ResearchElementDefinition.Characteristic.StudyEffective) =
      ResearchElementDefinitionCharacteristicStudyEffectiveSurrogate(
        model.asDateTime()?.value?.value?.toString(),
        model.asDateTime()?.value?.toElement(),
        model.asPeriod()?.value,
        model.asDuration()?.value,
        model.asTiming()?.value,
      )
  }
}
