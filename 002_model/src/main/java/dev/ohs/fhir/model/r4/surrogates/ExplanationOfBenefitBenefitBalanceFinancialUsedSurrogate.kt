/*
 * Converts the "used" choice of an explanation-of-benefit financial entry to a flat serializable
 * form and back, splitting the unsigned-integer option into its number and element data.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.UnsignedInt
import dev.ohs.fhir.model.r4.serializers.MoneySerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ExplanationOfBenefitBenefitBalanceFinancialUsedSurrogate(
  public var usedUnsignedInt: Int? = null,
  public var _usedUnsignedInt: Element? = null,
  @Serializable(with = MoneySerializer::class)
  public var usedMoney: Money? = null,
) {
  /**
   * Rebuilds the choice from whichever fields are set; the !! throws NullPointerException if from
   * returns null.
   */
  public fun toModel(): ExplanationOfBenefit.BenefitBalance.Financial.Used =
    ExplanationOfBenefit.BenefitBalance.Financial.Used.from(
      UnsignedInt.of(usedUnsignedInt, _usedUnsignedInt),
      usedMoney,
    )!!

  public companion object {
    /**
     * The unsigned-integer option fills both usedUnsignedInt and _usedUnsignedInt, and the money
     * option fills usedMoney.
     */
    public fun fromModel(
      model: ExplanationOfBenefit.BenefitBalance.Financial.Used
    ): ExplanationOfBenefitBenefitBalanceFinancialUsedSurrogate =
      ExplanationOfBenefitBenefitBalanceFinancialUsedSurrogate(
        usedUnsignedInt = model.asUnsignedInt()?.value?.value,
        _usedUnsignedInt = model.asUnsignedInt()?.value?.toElement(),
        usedMoney = model.asMoney()?.value,
      )
  }
}
