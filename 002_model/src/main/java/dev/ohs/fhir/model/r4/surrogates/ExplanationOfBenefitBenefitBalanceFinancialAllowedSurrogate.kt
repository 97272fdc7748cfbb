/*
 * Converts the allowed-amount choice of an explanation-of-benefit financial entry to and from a
 * flat serializable form with one field set per variant. Unsigned-int and string variants each
 * pair a raw value with an underscore-prefixed Element, while money is serialized whole.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.UnsignedInt
import dev.ohs.fhir.model.r4.serializers.MoneySerializer
import kotlinx.serialization.Serializable

@Serializable
data class ExplanationOfBenefitBenefitBalanceFinancialAllowedSurrogate
    (
    var allowedUnsignedInt: Int? = null,
    var _allowedUnsignedInt: Element? = null,
    var allowedString: String? = null,
    var _allowedString: Element? = null,
    var allowedMoney: @Serializable(with = MoneySerializer::class) Money? = null,
    ) {
    // Combines each value with its Element into one typed candidate and lets Allowed.from choose
    // among them; `!!` turns a null result into a NullPointerException.
    fun toModel() = ExplanationOfBenefit.BenefitBalance.Financial.Allowed.from(
        UnsignedInt.of(allowedUnsignedInt, _allowedUnsignedInt),
        dev.ohs.fhir.model.r4.String.of(allowedString, _allowedString),
        allowedMoney,
    )!!

    companion object {
        /**
         * Any variant whose accessor returns null leaves its fields null.
         */
        fun fromModel(model: ExplanationOfBenefit.BenefitBalance.Financial.Allowed) = with(model) {
            ExplanationOfBenefitBenefitBalanceFinancialAllowedSurrogate(
                allowedUnsignedInt = model.asUnsignedInt()?.value?.value,
                _allowedUnsignedInt = model.asUnsignedInt()?.value?.toElement(),
                allowedString = model.asString()?.value?.value,
                _allowedString = model.asString()?.value?.toElement(),
                allowedMoney = model.asMoney()?.value,
            )
        }
    }
}
