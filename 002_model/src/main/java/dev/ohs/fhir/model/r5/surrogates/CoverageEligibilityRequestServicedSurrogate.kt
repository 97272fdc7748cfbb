/*
 * Converts CoverageEligibilityRequest.Serviced to and from a flat serializable form, where a date
 * is split into its string value plus a separate Element, and a period keeps its own field and
 * serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CoverageEligibilityRequest
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CoverageEligibilityRequestServicedSurrogate(
  var servicedDate: String? = null,
  var _servicedDate: Element? = null,
  @Serializable(with = PeriodSerializer::class) var servicedPeriod: Period? = null,
) {
  companion object {
    fun fromModel(
      model: CoverageEligibilityRequest.Serviced,
    ): CoverageEligibilityRequestServicedSurrogate {
      // Whichever of asDate or asPeriod returns null leaves its fields null, so only the active
      // variant's fields are filled.
      return CoverageEligibilityRequestServicedSurrogate(
        servicedDate = model.asDate()?.value?.value?.toString(),
        _servicedDate = model.asDate()?.value?.toElement(),
        servicedPeriod = model.asPeriod()?.value,
      )
    }
  }

  fun toModel(): CoverageEligibilityRequest.Serviced {
    // The !! turns a null result from Serviced.from into a NullPointerException.
    return CoverageEligibilityRequest.Serviced.from(
      Date.of(
        FhirDate.fromString(servicedDate),
        _servicedDate,
      ),
      servicedPeriod,
    )!!
  }
}
