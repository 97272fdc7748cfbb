/*
 * Converts a CoverageEligibilityRequest serviced choice to and from a flat serializable form: a
 * date string with its Element, or a period.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CoverageEligibilityRequest
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CoverageEligibilityRequestServicedSurrogate(
  public var servicedDate: String? = null,
  public var _servicedDate: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  public var servicedPeriod: Period? = null,
) {
  /**
   * Builds a Date from the parsed string and its Element, then lets Serviced.from choose the
   * variant; the !! throws if from yields null.
   */
  public fun toModel(): CoverageEligibilityRequest.Serviced =
    CoverageEligibilityRequest.Serviced.from(
      Date.of(FhirDate.fromString(servicedDate), _servicedDate),
      servicedPeriod,
    )!!

  public companion object {
    /**
     * Safe calls mean a null from asDate or asPeriod leaves the matching fields null.
     */
    public fun fromModel(model: CoverageEligibilityRequest.Serviced): CoverageEligibilityRequestServicedSurrogate =
      CoverageEligibilityRequestServicedSurrogate(
        servicedDate = model.asDate()?.value?.value?.toString(),
        _servicedDate = model.asDate()?.value?.toElement(),
        servicedPeriod = model.asPeriod()?.value,
      )
  }
}
