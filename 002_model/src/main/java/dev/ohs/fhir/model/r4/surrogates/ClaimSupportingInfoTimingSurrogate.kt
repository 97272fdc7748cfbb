/*
 * Converts a claim supporting-info timing choice to and from a flat serializable form with a date
 * string, its element extras and a period. fromModel fills only the fields of whichever variant
 * the model holds.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Claim
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class ClaimSupportingInfoTimingSurrogate(
  var timingDate: String? = null,
  var _timingDate: Element? = null,
  @Serializable(with = PeriodSerializer::class) var timingPeriod: Period? = null,
) {
  companion object {
    fun fromModel(model: Claim.SupportingInfo.Timing) =
      ClaimSupportingInfoTimingSurrogate(
        timingDate = model.asDate()?.let { it.value?.value?.toString() },
        _timingDate = model.asDate()?.let { it.value?.toElement() },
        timingPeriod = model.asPeriod()?.let { it.value },
      )
  }

  /**
   * Both candidates go to Timing.from, and the !! throws if it returns null.
   */
  fun toModel() =
    Claim.SupportingInfo.Timing.from(
      Date.of(FhirDate.fromString(timingDate), _timingDate),
      timingPeriod,
    )!!
}
