/*
 * Converts the immunization evaluation dose number choice to and from a flat serializable form,
 * where each alternative is stored as a primitive value plus an underscore-prefixed Element field.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ImmunizationEvaluation.DoseNumber
import dev.ohs.fhir.model.r4.PositiveInt
import kotlinx.serialization.Serializable

@Serializable
public data class ImmunizationEvaluationDoseNumberSurrogate(
  public var doseNumberPositiveInt: Int? = null,
  public var _doseNumberPositiveInt: Element? = null,
  public var doseNumberString: String? = null,
  public var _doseNumberString: Element? = null,
) {
  public companion object {
    /**
     * The fields for an alternative are filled only when its matching as-accessor is non-null, so
     * a positive-int dose leaves both string fields null.
     */
    public fun fromModel(model: DoseNumber): ImmunizationEvaluationDoseNumberSurrogate =
      ImmunizationEvaluationDoseNumberSurrogate(
        doseNumberPositiveInt = model.asPositiveInt()?.value?.value,
        _doseNumberPositiveInt = model.asPositiveInt()?.value?.toElement(),
        doseNumberString = model.asString()?.value?.value,
        _doseNumberString = model.asString()?.value?.toElement(),
      )
  }

  /**
   * Both candidates are built and handed to DoseNumber.from, and the !! throws a
   * NullPointerException if from returns null.
   */
  public fun toModel(): DoseNumber = DoseNumber.from(
        PositiveInt.of(
          value = doseNumberPositiveInt,
          element = _doseNumberPositiveInt
        ),
        dev.ohs.fhir.model.r4.String.of(
          value = doseNumberString,
          element = _doseNumberString
        )
      )!!
}
