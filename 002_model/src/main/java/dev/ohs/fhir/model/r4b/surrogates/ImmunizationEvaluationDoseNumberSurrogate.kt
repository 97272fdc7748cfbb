/*
 * Converts an ImmunizationEvaluation dose number choice to and from a flat serializable form that
 * has a positive-integer slot and a string slot, each paired with an underscore-prefixed Element
 * field.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ImmunizationEvaluation
import dev.ohs.fhir.model.r4b.PositiveInt
import kotlinx.serialization.Serializable

@Serializable
public data class ImmunizationEvaluationDoseNumberSurrogate(
  public var doseNumberPositiveInt: Int? = null,
  public var _doseNumberPositiveInt: Element? = null,
  public var doseNumberString: String? = null,
  public var _doseNumberString: Element? = null,
) {
  /**
   * The !! throws a NullPointerException whenever DoseNumber.from returns null for the two
   * candidates given.
   */
  public fun toModel(): ImmunizationEvaluation.DoseNumber =
    ImmunizationEvaluation.DoseNumber.from(
      PositiveInt.of(doseNumberPositiveInt, _doseNumberPositiveInt),
      dev.ohs.fhir.model.r4b.String.of(doseNumberString, _doseNumberString),
    )!!

  public companion object {
    /**
     * When an as-call returns null, that variant's value and Element both stay null.
     */
    public fun fromModel(model: ImmunizationEvaluation.DoseNumber):
        ImmunizationEvaluationDoseNumberSurrogate =
      ImmunizationEvaluationDoseNumberSurrogate(
        model.asPositiveInt()?.value?.value,
        model.asPositiveInt()?.value?.toElement(),
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
      )
  }
}
