/*
 * Converts between the DeviceRequest.Occurrence choice value and a flat serializable shape with
 * one field per variant: the date-time as a string plus its _occurrenceDateTime element, a Period
 * and a Timing. toModel rebuilds the model value from these fields, and fromModel fills them from
 * a model value.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.DeviceRequest
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class DeviceRequestOccurrenceSurrogate(
    public var occurrenceDateTime: String? = null,
    public var _occurrenceDateTime: Element? = null,
    @Serializable(with = PeriodSerializer::class) public var occurrencePeriod: Period? = null,
    @Serializable(with = TimingSerializer::class) public var occurrenceTiming: Timing? = null
) {
    /**
     * The date-time string and its element are joined into one DateTime before from chooses the
     * variant; the !! throws NullPointerException if from returns null.
     */
    public fun toModel(): DeviceRequest.Occurrence =
        DeviceRequest.Occurrence.from(
            DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
            occurrencePeriod,
            occurrenceTiming
        )!!

    public companion object {
        /**
         * Any as… accessor that yields null leaves its field null.
         */
        public fun fromModel(model: DeviceRequest.Occurrence): DeviceRequestOccurrenceSurrogate =
            DeviceRequestOccurrenceSurrogate(
                occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
                _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
                occurrencePeriod = model.asPeriod()?.value,
                occurrenceTiming = model.asTiming()?.value
            )
    }
}
