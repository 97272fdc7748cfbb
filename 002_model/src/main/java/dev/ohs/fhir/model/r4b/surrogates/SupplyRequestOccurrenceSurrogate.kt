/*
 * Converts a SupplyRequest occurrence choice to and from a flat serializable shape with one
 * nullable property per alternative: date-time, period or timing. The date-time alternative
 * travels as a string plus a separate Element carrying its extra data, while period and timing use
 * their dedicated serializers.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.SupplyRequest
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class SupplyRequestOccurrenceSurrogate(
    public var occurrenceDateTime: String? = null,
    public var _occurrenceDateTime: Element? = null,
    @Serializable(with = PeriodSerializer::class)
    public var occurrencePeriod: Period? = null,
    @Serializable(with = TimingSerializer::class)
    public var occurrenceTiming: Timing? = null,
) {
    public companion object {
        /**
         * Reads each alternative through the model's as* accessors. For a date-time, the inner
         * value is rendered with toString and its wrapper is converted to an Element.
         */
        public fun fromModel(model: SupplyRequest.Occurrence): SupplyRequestOccurrenceSurrogate =
            SupplyRequestOccurrenceSurrogate(
                occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
                _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
                occurrencePeriod = model.asPeriod()?.value,
                occurrenceTiming = model.asTiming()?.value,
            )
    }

    /**
     * Hands all three fields to Occurrence.from. If from returns null, the !! throws a
     * NullPointerException instead of yielding an empty occurrence.
     */
    public fun toModel(): SupplyRequest.Occurrence =
        SupplyRequest.Occurrence.from(
            DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
            occurrencePeriod,
            occurrenceTiming,
        )!!
}
