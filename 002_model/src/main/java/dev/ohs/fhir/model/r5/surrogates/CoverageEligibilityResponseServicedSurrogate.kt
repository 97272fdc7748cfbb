/*
 * Converts the choice-typed Serviced value of CoverageEligibilityResponse to and from flat
 * serializable fields: a date string with its Element sidecar, or a Period.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CoverageEligibilityResponse
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CoverageEligibilityResponseServicedSurrogate(
  public var servicedDate: String? = null,
  public var _servicedDate: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  public var servicedPeriod: Period? = null,
) {
  public companion object {
    /**
     * Each date field is null unless the model holds the date variant, and servicedPeriod is null
     * unless it holds a period.
     */
    public fun fromModel(model: CoverageEligibilityResponse.Serviced): CoverageEligibilityResponseServicedSurrogate
        = CoverageEligibilityResponseServicedSurrogate(
      servicedDate = model.asDate()?.value?.value?.toString(),
      _servicedDate = model.asDate()?.value?.toElement(),
      servicedPeriod = model.asPeriod()?.value,
    )
  }

  /**
   * The !! throws a NullPointerException whenever Serviced.from returns null.
   */
  public fun toModel(): CoverageEligibilityResponse.Serviced
      = CoverageEligibilityResponse.Serviced.from(
  Date.of(FhirDate.fromString(servicedDate), _servicedDate),
  servicedPeriod,
  )!!
}
