/*
 * Flattens the Claim item serviced choice into separate date, date-element and period fields for
 * serialization, converting in both directions through fromModel and toModel.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Claim
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ClaimItemServicedSurrogate(
    var servicedDate: String? = null,
    var _servicedDate: Element? = null,
    @Serializable(with = PeriodSerializer::class)
    var servicedPeriod: Period? = null
) {
    companion object {
        /**
         * Only the fields matching the model's variant are filled; for a Period variant, both date
         * fields stay null.
         */
        fun fromModel(model: Claim.Item.Serviced): ClaimItemServicedSurrogate {
            return ClaimItemServicedSurrogate(
                servicedDate = model.asDate()?.value?.value?.toString(),
                _servicedDate = model.asDate()?.value?.toElement(),
                servicedPeriod = model.asPeriod()?.value
            )
        }
    }

    /**
     * The !! throws a NullPointerException whenever Serviced.from returns null.
     */
    fun toModel(): Claim.Item.Serviced {
        return Claim.Item.Serviced.from(
                Date.of(value = FhirDate.fromString(servicedDate), element = _servicedDate),
            servicedPeriod
        )!!
    }
}
