/*
 * Converts an Immunization protocol dose-number choice to and from a flat serializable form,
 * keeping each variant as a raw value paired with an Element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Immunization.ProtocolApplied.DoseNumber
import dev.ohs.fhir.model.r4.PositiveInt

import kotlinx.serialization.Serializable

@Serializable
public data class ImmunizationProtocolAppliedDoseNumberSurrogate(
  public var doseNumberPositiveInt: Int? = null,
  public var _doseNumberPositiveInt: Element? = null,
  public var doseNumberString: String? = null,
  public var _doseNumberString: Element? = null
) {
  /**
   * Both variants are wrapped and passed to DoseNumber.from; the non-null assertion throws if it
   * returns null.
   */
  public fun toModel(): DoseNumber =
      DoseNumber.from(PositiveInt.of(doseNumberPositiveInt, _doseNumberPositiveInt),
          dev.ohs.fhir.model.r4.String.of(doseNumberString, _doseNumberString))!!

  public companion object {
    /**
     * Safe calls leave a variant's value and Element null when its accessor returns null.
     */
    public fun fromModel(model: DoseNumber): ImmunizationProtocolAppliedDoseNumberSurrogate =
        ImmunizationProtocolAppliedDoseNumberSurrogate(model.asPositiveInt()?.value?.value,
            model.asPositiveInt()?.value?.toElement(), model.asString()?.value?.value,
            model.asString()?.value?.toElement())
  }
}
