/*
 * Converts a coverage eligibility request's Serviced choice to and from a flat serializable form
 * holding a date string, its element, and a period.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CoverageEligibilityRequest
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CoverageEligibilityRequestServicedSurrogate(
  var servicedDate: String? = null,
  var _servicedDate: Element? = null,
  @Serializable(PeriodSerializer::class)
  var servicedPeriod: Period? = null,
) {

  companion object {

    /**
     * Each field stays null when its as-call yields null.
     */
    fun fromModel(model: CoverageEligibilityRequest.Serviced): CoverageEligibilityRequestServicedSurrogate =
      CoverageEligibilityRequestServicedSurrogate(
        model.asDate()?.value?.value?.toString(),
        model.asDate()?.value?.toElement(),
        model.asPeriod()?.value,
      )
  }

  /**
   * Builds a Date from the string and its element and passes it with the period; the !! throws if
   * from returns null.
   */
  fun toModel(): CoverageEligibilityRequest.Serviced = CoverageEligibilityRequest.Serviced.from(
    Date.of(FhirDate.fromString(servicedDate), _servicedDate),
    servicedPeriod,
  )!!
}
