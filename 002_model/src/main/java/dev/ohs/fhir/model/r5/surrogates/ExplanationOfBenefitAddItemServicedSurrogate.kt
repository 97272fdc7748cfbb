/*
 * Converts the date-or-period choice ExplanationOfBenefit.AddItem.Serviced to and from flat
 * serializable fields, with Serviced.from choosing the variant on the way back.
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
data class ExplanationOfBenefitAddItemServicedSurrogate(
  var servicedDate: String? = null,
  var _servicedDate: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  var servicedPeriod: Period? = null,
) {

  /**
   * The !! throws a NullPointerException whenever Serviced.from returns null.
   */
  fun toModel(): ExplanationOfBenefit.AddItem.Serviced = ExplanationOfBenefit.AddItem.Serviced.from(
    Date.of(FhirDate.fromString(servicedDate), _servicedDate),
    servicedPeriod
  )!!

  companion object {

    /**
     * Fields for the variant the model lacks stay null, since asDate or asPeriod yields null and
     * the safe calls stop.
     */
    fun fromModel(
      model: ExplanationOfBenefit.AddItem.Serviced,
    ): ExplanationOfBenefitAddItemServicedSurrogate = ExplanationOfBenefitAddItemServicedSurrogate(
      servicedDate = model.asDate()?.value?.value?.toString(),
      _servicedDate = model.asDate()?.value?.toElement(),
      servicedPeriod = model.asPeriod()?.value,
    )
  }
}
