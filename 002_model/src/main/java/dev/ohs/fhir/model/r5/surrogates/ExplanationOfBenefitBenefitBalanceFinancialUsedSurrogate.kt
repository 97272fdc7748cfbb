/*
 * Converts the used amount of an explanation-of-benefit financial balance between its model form
 * and a flat serializable form. The integer choice is split into a raw value and its element data,
 * while the money choice is kept whole. toModel and fromModel handle the two directions around
 * serialization.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.UnsignedInt
import kotlinx.serialization.Serializable

@Serializable
public data class ExplanationOfBenefitBenefitBalanceFinancialUsedSurrogate(
  public var usedUnsignedInt: Int? = null,
  public var _usedUnsignedInt: dev.ohs.fhir.model.r5.Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.MoneySerializer::class)
  public var usedMoney: dev.ohs.fhir.model.r5.Money? = null,
) {
  /**
   * The raw value and its element are joined into one UnsignedInt before from picks the choice.
   * The !! throws if from returns null.
   */
  public fun toModel(): ExplanationOfBenefit.BenefitBalance.Financial.Used =
      ExplanationOfBenefit.BenefitBalance.Financial.Used.from(UnsignedInt.of(
          usedUnsignedInt, _usedUnsignedInt
      ),usedMoney)!!

  public companion object {
    public fun
        fromModel(model: ExplanationOfBenefit.BenefitBalance.Financial.Used):
        ExplanationOfBenefitBenefitBalanceFinancialUsedSurrogate {
          // The null-safe calls leave both integer fields null when asUnsignedInt yields null.
          val unsignedInt = model.asUnsignedInt()
          val unsignedIntValue = unsignedInt?.value?.value
          val element = unsignedInt?.value?.toElement()
	  val money = model.asMoney()
          return ExplanationOfBenefitBenefitBalanceFinancialUsedSurrogate(unsignedIntValue,element,money?.value)
        }
  }
}
