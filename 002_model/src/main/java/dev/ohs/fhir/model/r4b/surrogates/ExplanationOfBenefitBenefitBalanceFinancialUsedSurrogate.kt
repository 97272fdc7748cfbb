/*
 * Converts the financial "used" choice value of an explanation of benefit between its model type
 * and a flat serializable form. An unsigned integer is split into a raw Int plus its Element data,
 * and money is kept as one field.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.UnsignedInt
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer
import kotlinx.serialization.Serializable

@Serializable
data class ExplanationOfBenefitBenefitBalanceFinancialUsedSurrogate(
  var usedUnsignedInt: Int? = null,
  var _usedUnsignedInt: Element? = null,
  @Serializable(with = MoneySerializer::class) var usedMoney: Money? = null,
) {
  /**
   * Rebuilds the model from both fields through from; the !! throws a NullPointerException if from
   * returns null.
   */
  fun toModel(): ExplanationOfBenefit.BenefitBalance.Financial.Used =
    ExplanationOfBenefit.BenefitBalance.Financial.Used.from(
      UnsignedInt.of(usedUnsignedInt, _usedUnsignedInt),
      usedMoney,
    )!!

  companion object {
    fun fromModel(
      model: ExplanationOfBenefit.BenefitBalance.Financial.Used
    ): ExplanationOfBenefitBenefitBalanceFinancialUsedSurrogate =
      with(model) {
        // A null from asUnsignedInt leaves both the number and its Element null.
        val usedUnsignedInt = asUnsignedInt()?.value?.value
        val usedUnsignedIntElement = asUnsignedInt()?.value?.toElement()
        val usedMoney = asMoney()?.value
        ExplanationOfBenefitBenefitBalanceFinancialUsedSurrogate(
          usedUnsignedInt = usedUnsignedInt,
          _usedUnsignedInt = usedUnsignedIntElement,
          usedMoney = usedMoney,
        )
      }
  }
}
