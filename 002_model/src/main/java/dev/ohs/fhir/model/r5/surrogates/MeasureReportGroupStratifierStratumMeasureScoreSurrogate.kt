/*
 * Converts a stratum's measure score between the model's choice type and a flat serializable form
 * that holds one nullable field per variant. The date-time variant is split into a string and a
 * companion Element; toModel rejoins them with DateTime.of and passes every field to
 * MeasureScore.from, while fromModel fills each field through the matching as... accessor.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer

import kotlinx.serialization.Serializable

/**
 * Every field is mutable and defaults to null, so a key absent from the input decodes as null;
 * non-primitive variants use their model serializers.
 */
@Serializable
internal data class MeasureReportGroupStratifierStratumMeasureScoreSurrogate(
  @Serializable(with = QuantitySerializer::class) var measureScoreQuantity: Quantity? = null,
  var measureScoreDateTime: String? = null,
  @Serializable var _measureScoreDateTime: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var measureScoreCodeableConcept: CodeableConcept? = null,
  @Serializable(with = PeriodSerializer::class) var measureScorePeriod: Period? = null,
  @Serializable(with = RangeSerializer::class) var measureScoreRange: Range? = null,
  @Serializable(with = DurationSerializer::class) var measureScoreDuration: Duration? = null,
) {
  /**
   * If MeasureScore.from returns null, the !! operator throws NullPointerException, so a bad
   * combination of fields fails here rather than yielding a null score.
   */
  fun toModel(): MeasureReport.Group.Stratifier.Stratum.MeasureScore =
    MeasureReport.Group.Stratifier.Stratum.MeasureScore.from(
      measureScoreQuantity,
      DateTime.of(FhirDateTime.fromString(measureScoreDateTime), _measureScoreDateTime),
      measureScoreCodeableConcept,
      measureScorePeriod,
      measureScoreRange,
      measureScoreDuration,
    )!!

  companion object {
    /**
     * The date-time string comes from the DateTime's inner value via toString, and its Element
     * part comes from toElement, so both halves round-trip separately.
     */
    fun fromModel(
      model: MeasureReport.Group.Stratifier.Stratum.MeasureScore
    ): MeasureReportGroupStratifierStratumMeasureScoreSurrogate =
      MeasureReportGroupStratifierStratumMeasureScoreSurrogate(
        measureScoreQuantity = model.asQuantity()?.value,
        measureScoreDateTime = model.asDateTime()?.value?.value?.toString(),
        _measureScoreDateTime = model.asDateTime()?.value?.toElement(),
        measureScoreCodeableConcept = model.asCodeableConcept()?.value,
        measureScorePeriod = model.asPeriod()?.value,
        measureScoreRange = model.asRange()?.value,
        measureScoreDuration = model.asDuration()?.value,
      )
  }
}
