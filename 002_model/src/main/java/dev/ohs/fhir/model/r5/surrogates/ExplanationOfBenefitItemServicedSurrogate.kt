/*
 * Flattens the Serviced choice of an explanation-of-benefit item into a date string, its element
 * extension and a period for serialization. toModel rebuilds the choice from those fields, and
 * fromModel splits a choice back into them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ExplanationOfBenefitItemServicedSurrogate(
  public var servicedDate: String? = null,
  public var _servicedDate: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  public var servicedPeriod: Period? = null
) {
  /**
   * Both the parsed date and the period go to from, and the !! throws a NullPointerException if
   * from returns null.
   */
  public fun toModel(): ExplanationOfBenefit.Item.Serviced = ExplanationOfBenefit.Item.Serviced.from(
    Date.of(
      FhirDate.fromString(servicedDate),
      _servicedDate
    ),
    servicedPeriod
  )!!

  public companion object {
    /**
     * Only fields whose asDate or asPeriod view is non-null get values; the others stay null.
     */
    public fun fromModel(model: ExplanationOfBenefit.Item.Serviced): ExplanationOfBenefitItemServicedSurrogate =
        ExplanationOfBenefitItemServicedSurrogate(
      servicedDate = model.asDate()?.value?.value?.toString(),
      _servicedDate = model.asDate()?.value?.toElement(),
      servicedPeriod = model.asPeriod()?.value
    )
  }
}
