/*
 * Maps a choice-typed allowed value to and from a flat serializable form, with one field per
 * alternative. Unsigned-int and string alternatives are split into a raw value plus a companion
 * Element. toModel rebuilds the model through Allowed.from, and fromModel fills the fields for
 * whichever alternative the model holds.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CoverageEligibilityResponse
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.UnsignedInt
import kotlinx.serialization.Serializable

@Serializable
internal data class CoverageEligibilityResponseInsuranceItemBenefitAllowedSurrogate(
    var allowedUnsignedInt: Int? = null,
    var _allowedUnsignedInt: Element? = null,
    var allowedString: String? = null,
    var _allowedString: Element? = null,
    var allowedMoney: Money? = null,
) {
    /**
     * The !! turns a null result from from into a NullPointerException, so a field combination
     * from cannot map fails here.
     */
    fun toModel(): CoverageEligibilityResponse.Insurance.Item.Benefit.Allowed {
        return CoverageEligibilityResponse.Insurance.Item.Benefit.Allowed
            .from(
                UnsignedInt.of(allowedUnsignedInt, _allowedUnsignedInt),
                dev.ohs.fhir.model.r4b.String.of(allowedString, _allowedString),
                allowedMoney,
            )!!
    }

    companion object {
        fun fromModel(
            model: CoverageEligibilityResponse.Insurance.Item.Benefit.Allowed,
        ): CoverageEligibilityResponseInsuranceItemBenefitAllowedSurrogate {
            // An as* call returning null leaves both its value and Element fields null.
            return CoverageEligibilityResponseInsuranceItemBenefitAllowedSurrogate(
                model.asUnsignedInt()?.value?.value,
                model.asUnsignedInt()?.value?.toElement(),
                model.asString()?.value?.value,
                model.asString()?.value?.toElement(),
                model.asMoney()?.value,
            )
        }
    }
}
