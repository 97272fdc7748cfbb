/*
 * Converts the Allowed choice of an explanation-of-benefit financial balance to and from a flat
 * serializable shape with one nullable field per alternative. Primitive alternatives keep their
 * value and their Element extension in paired fields, the second prefixed with an underscore.
 * fromModel copies whichever alternative the model yields, and toModel rebuilds the choice from
 * the fields that are set.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.UnsignedInt
import dev.ohs.fhir.model.r5.serializers.MoneySerializer
import kotlinx.serialization.Serializable

@Serializable
data class ExplanationOfBenefitBenefitBalanceFinancialAllowedSurrogate(
  var allowedUnsignedInt: Int? = null,
  var _allowedUnsignedInt: Element? = null,
  var allowedString: String? = null,
  var _allowedString: Element? = null,
  @Serializable(with = MoneySerializer::class) var allowedMoney: Money? = null,
) {
  fun toModel(): ExplanationOfBenefit.BenefitBalance.Financial.Allowed {
    // The trailing !! turns a null result from from into a NullPointerException.
    return ExplanationOfBenefit.BenefitBalance.Financial.Allowed.from(
      UnsignedInt.of(allowedUnsignedInt, _allowedUnsignedInt),
      dev.ohs.fhir.model.r5.String.of(allowedString, _allowedString),
      allowedMoney,
    )!!
  }

  companion object {
    fun fromModel(
      model: ExplanationOfBenefit.BenefitBalance.Financial.Allowed,
    ): ExplanationOfBenefitBenefitBalanceFinancialAllowedSurrogate {
      return ExplanationOfBenefitBenefitBalanceFinancialAllowedSurrogate(
        allowedUnsignedInt = model.asUnsignedInt()?.value?.value,
        _allowedUnsignedInt = model.asUnsignedInt()?.value?.toElement(),
        allowedString = model.asString()?.value?.value,
        _allowedString = model.asString()?.value?.toElement(),
        allowedMoney = model.asMoney()?.value,
      )
    }
  }
}
