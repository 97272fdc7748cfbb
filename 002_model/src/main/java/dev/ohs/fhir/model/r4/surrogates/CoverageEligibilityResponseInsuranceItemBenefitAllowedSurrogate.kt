/*
 * Converts a benefit's allowed choice (unsignedInt, string or Money) to and from a flat
 * serializable form with one nullable field per alternative. Each primitive alternative has a
 * paired Element field for its extension data, and Money is handled by MoneySerializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CoverageEligibilityResponse
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.UnsignedInt
import dev.ohs.fhir.model.r4.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/** Serializable form of the allowed choice (unsignedInt, string or Money) of a benefit. */
@Serializable
data class CoverageEligibilityResponseInsuranceItemBenefitAllowedSurrogate(
  var allowedUnsignedInt: Int? = null,
  var _allowedUnsignedInt: Element? = null,
  var allowedString: String? = null,
  var _allowedString: Element? = null,
  @Serializable(with = MoneySerializer::class) var allowedMoney: Money? = null,
) {
  /**
   * Passes all three candidates to Allowed.from, and the non-null assertion throws
   * NullPointerException if from returns null.
   */
  fun toModel() =
    CoverageEligibilityResponse.Insurance.Item.Benefit.Allowed.from(
      UnsignedInt.of(allowedUnsignedInt, _allowedUnsignedInt),
      dev.ohs.fhir.model.r4.String.of(allowedString, _allowedString),
      allowedMoney,
    )!!

  companion object {
    /**
     * Any field whose as-accessor returns null stays null, so only the populated alternative is
     * written out.
     */
    fun fromModel(model: CoverageEligibilityResponse.Insurance.Item.Benefit.Allowed) =
      CoverageEligibilityResponseInsuranceItemBenefitAllowedSurrogate(
        allowedUnsignedInt = model.asUnsignedInt()?.value?.value,
        _allowedUnsignedInt = model.asUnsignedInt()?.value?.toElement(),
        allowedString = model.asString()?.value?.value,
        _allowedString = model.asString()?.value?.toElement(),
        allowedMoney = model.asMoney()?.value,
      )
  }
}
