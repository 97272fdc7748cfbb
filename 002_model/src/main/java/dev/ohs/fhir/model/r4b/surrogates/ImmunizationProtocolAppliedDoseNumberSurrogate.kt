/*
 * Converts an immunization dose number, held as either a positive integer or a string, to and from
 * a flat serializable form with a value field and an element field per variant.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Immunization
import dev.ohs.fhir.model.r4b.PositiveInt
import kotlinx.serialization.Serializable

@Serializable
internal data class ImmunizationProtocolAppliedDoseNumberSurrogate(
  var doseNumberPositiveInt: Int? = null,
  var _doseNumberPositiveInt: Element? = null,
  var doseNumberString: String? = null,
  var _doseNumberString: Element? = null,
) {
  /**
   * The !! throws a NullPointerException when from returns null.
   */
  fun toModel() =
    Immunization.ProtocolApplied.DoseNumber.from(
      PositiveInt.of(doseNumberPositiveInt, _doseNumberPositiveInt),
      dev.ohs.fhir.model.r4b.String.of(doseNumberString, _doseNumberString),
    )!!

  companion object {
    /**
     * Fields for whichever variant's accessor returns null are left null.
     */
    fun fromModel(model: Immunization.ProtocolApplied.DoseNumber) =
      ImmunizationProtocolAppliedDoseNumberSurrogate(
        model.asPositiveInt()?.value?.value,
        model.asPositiveInt()?.value?.toElement(),
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
      )
  }
}
