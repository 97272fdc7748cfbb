/*
 * Converts a measure score between the MeasureReport.Group.MeasureScore model and a flat
 * serializable form. Each variant of the score has its own nullable property, so a serializer sees
 * ordinary fields rather than one choice value. toModel passes every property to
 * MeasureScore.from, and fromModel fills each property from the matching as* accessor. The two
 * methods form a round trip.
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
 * Property names follow the FHIR JSON pattern for measureScore[x], with the type name appended to
 * the base name. The dateTime variant is split in two: measureScoreDateTime holds the text value,
 * and _measureScoreDateTime holds the Element that carries the primitive's id and extensions.
 */
@Serializable
data class MeasureReportGroupMeasureScoreSurrogate(
    @Serializable(with = QuantitySerializer::class)
    var measureScoreQuantity: Quantity? = null,
    var measureScoreDateTime: String? = null,
    var _measureScoreDateTime: Element? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var measureScoreCodeableConcept: CodeableConcept? = null,
    @Serializable(with = PeriodSerializer::class)
    var measureScorePeriod: Period? = null,
    @Serializable(with = RangeSerializer::class)
    var measureScoreRange: Range? = null,
    @Serializable(with = DurationSerializer::class)
    var measureScoreDuration: Duration? = null,
) {
    /**
     * All six properties go to MeasureScore.from, and the date-time text and its Element are first
     * joined through DateTime.of. If from returns null, the !! throws a NullPointerException
     * rather than returning null.
     */
    fun toModel(): MeasureReport.Group.MeasureScore =
        MeasureReport.Group.MeasureScore.from(
            quantityValue = this.measureScoreQuantity,
            dateTimeValue = DateTime.of(
                FhirDateTime.fromString(this.measureScoreDateTime),
                this._measureScoreDateTime
            ),
            codeableConceptValue = this.measureScoreCodeableConcept,
            periodValue = this.measureScorePeriod,
            rangeValue = this.measureScoreRange,
            durationValue = this.measureScoreDuration
        )!!

    companion object {
        /**
         * The date-time is split back into its string form, taken from toString on the inner
         * value, and its Element, taken from toElement, so toModel can rebuild it.
         */
        fun fromModel(model: MeasureReport.Group.MeasureScore): MeasureReportGroupMeasureScoreSurrogate =
            MeasureReportGroupMeasureScoreSurrogate(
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
