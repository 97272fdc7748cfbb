/*
 * Converts an explanation-of-benefit supporting-info timing choice to and from a flat serializable
 * form, holding a date as a string plus a separate element and a period as is.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Period
import kotlinx.serialization.Serializable

@Serializable
data class ExplanationOfBenefitSupportingInfoTimingSurrogate(
    var timingDate: String? = null,
    var _timingDate: Element? = null,
    var timingPeriod: Period? = null,
) {
    /**
     * Rebuilds the choice from both date parts and the period; the !! throws NullPointerException
     * if Timing.from returns null.
     */
    fun toModel(): ExplanationOfBenefit.SupportingInfo.Timing {
        return ExplanationOfBenefit.SupportingInfo.Timing.from(
            Date.of(FhirDate.fromString(this.timingDate), this._timingDate),
            this.timingPeriod
        )!!
    }

    companion object {
        /**
         * Each asDate() chain stops at the first null, so a period timing leaves both date fields
         * null.
         */
        fun fromModel(model: ExplanationOfBenefit.SupportingInfo.Timing) =
            ExplanationOfBenefitSupportingInfoTimingSurrogate(
                timingDate =
                    model.asDate()
                        ?.value
                        ?.value
                        ?.toString(),
                _timingDate = model.asDate()?.value?.toElement(),
                timingPeriod = model.asPeriod()?.value
            )
    }
}
