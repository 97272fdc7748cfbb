/*
 * Converts the choice-typed Allowed value of an explanation-of-benefit financial entry to and from
 * a flat serializable shape with one JSON field per alternative. The unsigned-int and string
 * alternatives each get a raw value field plus an underscore-prefixed Element field, while Money
 * is a single field. toModel builds the model from whichever fields are set, and fromModel fills
 * only the fields of the alternative the model holds.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.UnsignedInt
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ExplanationOfBenefitBenefitBalanceFinancialAllowedSurrogate(
    @SerialName("allowedUnsignedInt") public var allowedUnsignedInt: Int? = null,
    @SerialName("_allowedUnsignedInt") public var _allowedUnsignedInt: Element? = null,
    @SerialName("allowedString") public var allowedString: String? = null,
    @SerialName("_allowedString") public var _allowedString: Element? = null,
    @Serializable(with = MoneySerializer::class) @SerialName("allowedMoney") public var allowedMoney: Money? = null
) {
    public fun toModel(): ExplanationOfBenefit.BenefitBalance.Financial.Allowed {
        // The trailing !! turns a null result from from into a NullPointerException, so toModel
        // never returns null.
        return ExplanationOfBenefit.BenefitBalance.Financial.Allowed.from(
            UnsignedInt.of(allowedUnsignedInt, _allowedUnsignedInt),
            dev.ohs.fhir.model.r4b.String.of(allowedString, _allowedString),
            allowedMoney
        )!!
    }

    public companion object {
        public fun fromModel(model: ExplanationOfBenefit.BenefitBalance.Financial.Allowed):
                ExplanationOfBenefitBenefitBalanceFinancialAllowedSurrogate {
            // Splits the wrapped primitive into its raw value and its Element part, which feeds
            // the underscore-prefixed field; both are null when value is null.
            fun ExplanationOfBenefit.BenefitBalance.Financial.Allowed.UnsignedInt.asPrimitiveTypeOrExt():
                    Pair<Int?, Element?> = Pair(value?.value, value?.toElement())

            fun ExplanationOfBenefit.BenefitBalance.Financial.Allowed.String.asPrimitiveTypeOrExt():
                    Pair<String?, Element?> = Pair(value?.value, value?.toElement())

            // Money has no separate Element, so the second slot is always null and only first is
            // read below.
            fun ExplanationOfBenefit.BenefitBalance.Financial.Allowed.Money.asPrimitiveTypeOrExt():
                    Pair<Money?, Element?> = Pair(value, null)

            // Each asX call yields null unless the model holds that alternative, so the fields of
            // the other alternatives stay null.
            val allowedUnsignedInt = model.asUnsignedInt()?.asPrimitiveTypeOrExt()
            val allowedString = model.asString()?.asPrimitiveTypeOrExt()
            val allowedMoney = model.asMoney()?.asPrimitiveTypeOrExt()

            return ExplanationOfBenefitBenefitBalanceFinancialAllowedSurrogate(
                allowedUnsignedInt = allowedUnsignedInt?.first,
                _allowedUnsignedInt = allowedUnsignedInt?.second,
                allowedString = allowedString?.first,
                _allowedString = allowedString?.second,
                allowedMoney = allowedMoney?.first
            )
        }
    }
}
