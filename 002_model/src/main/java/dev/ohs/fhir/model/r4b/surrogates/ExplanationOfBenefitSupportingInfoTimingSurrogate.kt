/*
 * Converts the date-or-period timing of an ExplanationOfBenefit supporting-info entry to and from
 * a flat serializable form, with a date kept as its text plus a separate element.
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
internal data class ExplanationOfBenefitSupportingInfoTimingSurrogate(
  var timingDate: String? = null,
  var _timingDate: Element? = null,
  @Serializable(with = PeriodSerializer::class) var timingPeriod: Period? = null,
) {
  companion object {
    /**
     * A timing is either a date or a period. So only the matching fields get values, and the rest
     * stay null.
     */
    fun fromModel(model: ExplanationOfBenefit.SupportingInfo.Timing) =
      ExplanationOfBenefitSupportingInfoTimingSurrogate(
        timingDate = model.asDate()?.value?.value?.toString(),
        _timingDate = model.asDate()?.value?.toElement(),
        timingPeriod = model.asPeriod()?.value,
      )
  }

  /**
   * The date is rebuilt from its text and element, and Timing.from picks the variant. The !!
   * throws if from returns null.
   */
  fun toModel(): ExplanationOfBenefit.SupportingInfo.Timing =
    ExplanationOfBenefit.SupportingInfo.Timing.from(
      Date.of(FhirDate.fromString(timingDate), _timingDate),
      timingPeriod,
    )!!
}
