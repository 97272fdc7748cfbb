/*
 * Converts a benefit's allowed value between its FHIR JSON form, where each choice is its own
 * field, and the model's Allowed type. Primitive choices travel as a value field plus an
 * underscore field holding their Element part, while Money is serialized whole by MoneySerializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CoverageEligibilityResponse
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.UnsignedInt
import dev.ohs.fhir.model.r5.serializers.MoneySerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CoverageEligibilityResponseInsuranceItemBenefitAllowedSurrogate(
  var allowedUnsignedInt: Int? = null,
  var _allowedUnsignedInt: Element? = null,

  var allowedString: String? = null,
  var _allowedString: Element? = null,

  @Serializable(with = MoneySerializer::class)
  var allowedMoney: Money? = null,
) {
  /**
   * Each primitive value is rejoined with its Element before being passed to from, and the !!
   * throws if from returns null.
   */
  fun toModel(): CoverageEligibilityResponse.Insurance.Item.Benefit.Allowed =
    CoverageEligibilityResponse.Insurance.Item.Benefit.Allowed.from(
      UnsignedInt.of(allowedUnsignedInt, _allowedUnsignedInt),
      dev.ohs.fhir.model.r5.String.of(allowedString, _allowedString),
      allowedMoney,
    )!!

  companion object {
    /**
     * Any alternative whose as-accessor returns null leaves both of its fields null.
     */
    fun fromModel(
      model: CoverageEligibilityResponse.Insurance.Item.Benefit.Allowed,
    ): CoverageEligibilityResponseInsuranceItemBenefitAllowedSurrogate =
      CoverageEligibilityResponseInsuranceItemBenefitAllowedSurrogate(
        allowedUnsignedInt = model.asUnsignedInt()?.value?.value,
        _allowedUnsignedInt = model.asUnsignedInt()?.value?.toElement(),

        allowedString = model.asString()?.value?.value,
        _allowedString = model.asString()?.value?.toElement(),

        allowedMoney = model.asMoney()?.value,
      )
  }
}
