/*
 * Converts an Explanation of Benefit item's serviced choice to and from a flat form for
 * serialization, with separate date, date-element and period fields. fromModel fills only the
 * fields of the variant the model holds, and toModel passes both candidates to Serviced.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ExplanationOfBenefitItemServicedSurrogate(
  var servicedDate: String? = null,
  var _servicedDate: Element?= null,

  @Serializable(with = PeriodSerializer::class)
  var servicedPeriod: Period?= null,
) {

  /**
   * The !! throws NullPointerException whenever Serviced.from returns null, so decoding fails
   * instead of giving a null serviced value.
   */
  fun toModel(): ExplanationOfBenefit.Item.Serviced {
    return ExplanationOfBenefit.Item.Serviced.from(
        Date.of(FhirDate.fromString(servicedDate), _servicedDate), servicedPeriod)!!
  }

  companion object {
    fun fromModel(model: ExplanationOfBenefit.Item.Serviced)
        :ExplanationOfBenefitItemServicedSurrogate {
      // The date is split into its string value and its element part, stored as servicedDate and
      // _servicedDate, and toModel joins them again through Date.of.
      return ExplanationOfBenefitItemServicedSurrogate(
          model.asDate()?.value?.value?.toString(), model.asDate()?.value?.toElement(),
          model.asPeriod()?.value,
      )
    }
  }
}
