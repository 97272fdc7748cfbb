/*
 * Converts the serviced[x] choice between its flat serialized form (a date string with its
 * `Element` held apart, or a `Period`) and the model's `CoverageEligibilityResponse.Serviced`, in
 * both directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CoverageEligibilityResponse
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

/**
 * Surrogate for Coverage Eligibility Response serviced[x] (date or Period).
 *
 * `_servicedDate` carries the FHIR `Element` part (id and extensions) of the date value.
 */
@Serializable
data class CoverageEligibilityResponseServicedSurrogate(
  var servicedDate: String? = null,
  var _servicedDate: Element? = null,
  @Serializable(with = PeriodSerializer::class) var servicedPeriod: Period? = null,
) {
  /**
   * The date string is parsed and rejoined with its `Element` before both options go to
   * `Serviced.from`. The `!!` throws if `from` returns null.
   */
  fun toModel(): CoverageEligibilityResponse.Serviced =
    CoverageEligibilityResponse.Serviced.from(
      Date.of(FhirDate.fromString(servicedDate), _servicedDate),
      servicedPeriod,
    )!!

  companion object {
    fun fromModel(model: CoverageEligibilityResponse.Serviced): CoverageEligibilityResponseServicedSurrogate {
      // When either accessor yields null, its surrogate fields stay null. The date string and
      // `_servicedDate` both come from the same `Date`.
      val d = model.asDate()
      val p = model.asPeriod()
      return CoverageEligibilityResponseServicedSurrogate(
        servicedDate = d?.value?.value?.toString(),
        _servicedDate = d?.value?.toElement(),
        servicedPeriod = p?.value,
      )
    }
  }
}
