/*
 * Converts the "used" choice value of a coverage eligibility benefit between the domain model and
 * a flat serializable shape with one property per variant. Each primitive variant has a value
 * property and an Element stored under the underscore-prefixed JSON key, matching how FHIR JSON
 * splits primitives. fromModel fills each pair from the matching accessor on the model, and
 * toModel hands all three candidates to Used.from to choose the variant.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CoverageEligibilityResponse
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.UnsignedInt
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only usedMoney names its serializer explicitly; the other properties use the plugin's default
 * handling.
 */
@Serializable
public data class CoverageEligibilityResponseInsuranceItemBenefitUsedSurrogate(
  public var usedUnsignedInt: Int? = null,
  @SerialName("_usedUnsignedInt")
  public var `_usedUnsignedInt`: Element? = null,
  public var usedString: String? = null,
  @SerialName("_usedString")
  public var `_usedString`: Element? = null,
  @Serializable(with = MoneySerializer::class)
  public var usedMoney: Money? = null,
) {
  /**
   * Rebuilds the choice type from whichever JSON key was present. The !! makes this throw when
   * Used.from returns null.
   */
  public fun toModel(): CoverageEligibilityResponse.Insurance.Item.Benefit.Used =
      CoverageEligibilityResponse.Insurance.Item.Benefit.Used.from(
          unsignedIntValue = UnsignedInt.of(
              value = usedUnsignedInt,
              element = `_usedUnsignedInt`,
          ),
          stringValue = dev.ohs.fhir.model.r4b.String.of(
              value = usedString,
              element = `_usedString`,
          ),
          moneyValue = usedMoney,
      )!!

  public companion object {
    public fun
        /**
         * Example: for a string variant, asString() supplies usedString and _usedString, while the
         * unsignedInt and Money properties stay null whenever their accessors return null.
         */
        fromModel(model: CoverageEligibilityResponse.Insurance.Item.Benefit.Used):
        CoverageEligibilityResponseInsuranceItemBenefitUsedSurrogate =
        CoverageEligibilityResponseInsuranceItemBenefitUsedSurrogate(
      usedUnsignedInt = model.asUnsignedInt()?.value?.value,
      `_usedUnsignedInt` = model.asUnsignedInt()?.value?.toElement(),
      usedString = model.asString()?.value?.value,
      `_usedString` = model.asString()?.value?.toElement(),
      usedMoney = model.asMoney()?.value,
    )
  }
}
