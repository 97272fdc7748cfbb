/*
 * Converts the used[x] choice value between a flat serializable form and the model's Used type.
 * Each primitive choice is held as a raw value plus an underscore-prefixed Element field, while
 * Money is a single field written through MoneySerializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CoverageEligibilityResponse
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.UnsignedInt
import dev.ohs.fhir.model.r4.serializers.MoneySerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Surrogate for CoverageEligibilityResponse.insurance.item.benefit.used[x]
@Serializable
internal data class CoverageEligibilityResponseInsuranceItemBenefitUsedSurrogate(
  @SerialName(value = "usedUnsignedInt") var usedUnsignedInt: Int? = null,
  @SerialName(value = "_usedUnsignedInt") var _usedUnsignedInt: Element? = null,
  @SerialName(value = "usedString") var usedString: String? = null,
  @SerialName(value = "_usedString") var _usedString: Element? = null,
  @SerialName(value = "usedMoney")
  @Serializable(with = MoneySerializer::class)
  var usedMoney: Money? = null,
) {
  /**
   * Pairs each raw value with its Element before handing all three candidates to Used.from; the !!
   * turns a null result from from into a NullPointerException.
   */
  fun toModel(): CoverageEligibilityResponse.Insurance.Item.Benefit.Used {
    return CoverageEligibilityResponse.Insurance.Item.Benefit.Used.from(
      UnsignedInt.of(usedUnsignedInt, _usedUnsignedInt),
      dev.ohs.fhir.model.r4.String.of(usedString, _usedString),
      usedMoney,
    )!!
  }

  companion object {
    fun fromModel(
      model: CoverageEligibilityResponse.Insurance.Item.Benefit.Used,
    ): CoverageEligibilityResponseInsuranceItemBenefitUsedSurrogate {
      // Each field is filled from its own typed accessor; where that accessor returns null, the
      // field stays null. The primitive's raw value and its Element are read separately.
      return CoverageEligibilityResponseInsuranceItemBenefitUsedSurrogate(
        usedUnsignedInt = model.asUnsignedInt()?.value?.value,
        usedString = model.asString()?.value?.value,
        usedMoney = model.asMoney()?.value,
        _usedUnsignedInt = model.asUnsignedInt()?.value?.toElement(),
        _usedString = model.asString()?.value?.toElement(),
      )
    }
  }
}
