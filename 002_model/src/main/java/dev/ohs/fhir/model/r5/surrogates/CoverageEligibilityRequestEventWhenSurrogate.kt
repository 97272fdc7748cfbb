/*
 * Converts a coverage eligibility request event's When value between the model type and a
 * serializable flat form, splitting the date-time into a string plus an Element field and
 * serializing the period with PeriodSerializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CoverageEligibilityRequest
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CoverageEligibilityRequestEventWhenSurrogate(
    var whenDateTime: String? = null,
    var _whenDateTime: Element? = null,
    @Serializable(with = PeriodSerializer::class)
    var whenPeriod: Period? = null,
) {
    /**
     * Passes both fields to When.from; the !! throws a NullPointerException whenever from returns
     * null.
     */
    fun toModel(): CoverageEligibilityRequest.Event.When =
        CoverageEligibilityRequest.Event.When.from(
            DateTime.of(FhirDateTime.fromString(whenDateTime), _whenDateTime),
            whenPeriod
        )!!

    companion object {
        fun fromModel(model: CoverageEligibilityRequest.Event.When): CoverageEligibilityRequestEventWhenSurrogate =
            with(model) {
                CoverageEligibilityRequestEventWhenSurrogate(
                    whenDateTime = asDateTime()?.value?.value?.toString(),
                    _whenDateTime = asDateTime()?.value?.toElement(),
                    whenPeriod = asPeriod()?.value
                )
            }
    }
}
