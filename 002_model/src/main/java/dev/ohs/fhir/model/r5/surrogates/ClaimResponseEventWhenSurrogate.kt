/*
 * Maps the ClaimResponse.Event.When choice to and from a flat serializable shape with one field
 * per branch: a date-time string plus its Element, or a Period.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClaimResponse
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ClaimResponseEventWhenSurrogate(
    public var whenDateTime: kotlin.String? = null,
    public var _whenDateTime: Element? = null,
    @Serializable(with = PeriodSerializer::class)
    public var whenPeriod: Period? = null
) {
    /**
     * Throws NullPointerException if When.from returns null, instead of returning an empty choice.
     */
    public fun toModel(): ClaimResponse.Event.When =
        ClaimResponse.Event.When.from(
            DateTime.of(FhirDateTime.fromString(whenDateTime),
                _whenDateTime),
            whenPeriod
        )!!

    public companion object {
        /**
         * The date-time is split into its string value and its Element, following the FHIR JSON
         * underscore-field pair.
         */
        public fun fromModel(model: ClaimResponse.Event.When): ClaimResponseEventWhenSurrogate = ClaimResponseEventWhenSurrogate(
            whenDateTime = model.asDateTime()?.value?.value?.toString(),
            _whenDateTime = model.asDateTime()?.value?.toElement(),
            whenPeriod = model.asPeriod()?.value
        )
    }
}
