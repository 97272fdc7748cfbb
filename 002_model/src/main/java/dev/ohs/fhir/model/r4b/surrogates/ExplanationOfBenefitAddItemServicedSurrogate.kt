/*
 * Converts an added item's serviced value between its flat JSON shape (a date string with a
 * companion element, or a period) and the model's Serviced choice type, through toModel and
 * fromModel.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ExplanationOfBenefitAddItemServicedSurrogate(
  var servicedDate: String? = null,
  var _servicedDate: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  var servicedPeriod: Period? = null,
) {

  fun toModel(): ExplanationOfBenefit.AddItem.Serviced {
    // If from returns null, the !! throws a NullPointerException.
    return ExplanationOfBenefit.AddItem.Serviced.from(
      dateValue = Date.of(FhirDate.fromString(servicedDate), _servicedDate),
      periodValue = servicedPeriod,
    )!!
  }

  companion object {
    fun fromModel(model: ExplanationOfBenefit.AddItem.Serviced): ExplanationOfBenefitAddItemServicedSurrogate {
      // Each ?. chain yields null when the model does not expose that variant.
      return ExplanationOfBenefitAddItemServicedSurrogate(
        servicedDate = model.asDate()?.value?.value?.toString(),
        _servicedDate = model.asDate()?.value?.toElement(),
        servicedPeriod = model.asPeriod()?.value,
      )
    }
  }
}
