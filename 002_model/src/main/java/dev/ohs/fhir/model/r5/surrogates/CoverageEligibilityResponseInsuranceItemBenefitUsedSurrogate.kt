/*
 * Converts a coverage benefit's "used" choice value between its model form and a flat serializable
 * shape with one nullable field per alternative. fromModel splits unsigned-int and string values
 * into a primitive plus an Element for their extra data, while toModel rejoins each pair and hands
 * all three to Used.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CoverageEligibilityResponse
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.UnsignedInt
import dev.ohs.fhir.model.r5.serializers.MoneySerializer

import kotlinx.serialization.Serializable

@Serializable
public data class CoverageEligibilityResponseInsuranceItemBenefitUsedSurrogate(
  public var usedUnsignedInt: Int? = null,
  public var _usedUnsignedInt: Element? = null,
  public var usedString: String? = null,
  public var _usedString: Element? = null,
  @Serializable(with = MoneySerializer::class) public var usedMoney: Money? = null,
) {
  /**
   * Rebuilds each primitive with its underscore Element through UnsignedInt.of and String.of, then
   * leaves the choice among alternatives to Used.from.
   */
  public fun toModel(): CoverageEligibilityResponse.Insurance.Item.Benefit.Used {
    val used =
      CoverageEligibilityResponse.Insurance.Item.Benefit.Used.from(
        UnsignedInt.of(
          usedUnsignedInt,
          _usedUnsignedInt,
        ),
        dev.ohs.fhir.model.r5.String.of(
          usedString,
          _usedString,
        ),
        usedMoney,
      )
    // The !! throws if Used.from returns null, so callers get an exception rather than a null
    // Used.
    return used!!
  }

  public companion object {
    public fun fromModel(model: CoverageEligibilityResponse.Insurance.Item.Benefit.Used):
        CoverageEligibilityResponseInsuranceItemBenefitUsedSurrogate {
      // Each as call may yield null, and the safe calls then leave both matching surrogate fields
      // null.
      val unsignedInt = (model.asUnsignedInt())
      val unsignedIntValue = (unsignedInt?.value?.value)
      val unsignedIntElement = (unsignedInt?.value?.toElement())

      val string = (model.asString())
      val stringValue = (string?.value?.value)
      val stringElement = (string?.value?.toElement())

      // Money is kept whole rather than split, and MoneySerializer serializes it.
      val money = (model.asMoney())
      return CoverageEligibilityResponseInsuranceItemBenefitUsedSurrogate(
        usedUnsignedInt = unsignedIntValue,
        _usedUnsignedInt = unsignedIntElement,
        usedString = stringValue,
        _usedString = stringElement,
        usedMoney = money?.value,
      )
    }
  }
}
