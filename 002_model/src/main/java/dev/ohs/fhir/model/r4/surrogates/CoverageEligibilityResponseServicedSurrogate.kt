/*
 * Converts the CoverageEligibilityResponse.Serviced choice to and from separate date and period
 * fields for serialization. fromModel fills only the fields of the variant the model holds, and
 * toModel rebuilds the choice through Serviced.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CoverageEligibilityResponse
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CoverageEligibilityResponseServicedSurrogate(
  var servicedDate: String? = null,
  var _servicedDate: Element? = null,
  @Serializable(with = PeriodSerializer::class) var servicedPeriod: Period? = null,
) {
  companion object {
    /**
     * The date's value is written as a string, with its element kept apart in _servicedDate.
     */
    fun fromModel(
      model: CoverageEligibilityResponse.Serviced
    ): CoverageEligibilityResponseServicedSurrogate =
      CoverageEligibilityResponseServicedSurrogate(
        model.asDate()?.value?.value?.toString(),
        model.asDate()?.value?.toElement(),
        model.asPeriod()?.value,
      )
  }

  /**
   * The !! throws NullPointerException whenever Serviced.from returns null.
   */
  fun toModel(): CoverageEligibilityResponse.Serviced =
    CoverageEligibilityResponse.Serviced.from(
      Date.of(value = FhirDate.fromString(servicedDate), element = _servicedDate),
      servicedPeriod,
    )!!
}
