/*
 * Converts the timing choice of an explanation-of-benefit supporting info to and from a flat
 * serializable shape. A date is split into its string value and an Element for its extra data,
 * while a period is kept whole. toModel rebuilds the choice from these fields, and fromModel fills
 * the fields of whichever variant is present.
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
internal data class ExplanationOfBenefitSupportingInfoTimingSurrogate(
  var timingDate: String? = null,
  var _timingDate: Element? = null,
  @Serializable(with = PeriodSerializer::class) var timingPeriod: Period? = null,
) {
  fun toModel(): ExplanationOfBenefit.SupportingInfo.Timing {
    // The !! throws if from returns no Timing for these fields.
    return ExplanationOfBenefit.SupportingInfo.Timing.from(
      dateValue =
        dev.ohs.fhir.model.r5.Date.of(
          value = FhirDate.fromString(timingDate),
          element = _timingDate,
        ),
      periodValue = timingPeriod,
    )!!
  }

  companion object {
    fun fromModel(
      model: ExplanationOfBenefit.SupportingInfo.Timing
    ): ExplanationOfBenefitSupportingInfoTimingSurrogate {
      // When asDate returns null, both date fields stay null.
      return ExplanationOfBenefitSupportingInfoTimingSurrogate(
        timingDate = model.asDate()?.value?.value?.toString(),
        _timingDate = model.asDate()?.value?.toElement(),
        timingPeriod = model.asPeriod()?.value,
      )
    }
  }
}
