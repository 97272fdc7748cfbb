/*
 * Maps the SupplyRequest occurrence choice to and from a flat serializable shape with one nullable
 * field per variant. The date-time variant is split into a string value and an Element. toModel
 * rebuilds both into one DateTime.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.SupplyRequest
import dev.ohs.fhir.model.r5.Timing

import kotlinx.serialization.Serializable

@Serializable
data class SupplyRequestOccurrenceSurrogate(
  var occurrenceDateTime: String? = null,
  var _occurrenceDateTime: Element? = null,
  var occurrencePeriod: Period? = null,
  var occurrenceTiming: Timing? = null,
) {
  /**
   * The non-null assertion throws if Occurrence.from returns null for the given field combination.
   */
  fun toModel(): SupplyRequest.Occurrence = SupplyRequest.Occurrence.from(
    DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
    occurrencePeriod,
    occurrenceTiming,
  )!!

  companion object {
    /**
     * Any variant accessor returning null leaves that variant's fields null through the safe
     * calls.
     */
    fun fromModel(model: SupplyRequest.Occurrence): SupplyRequestOccurrenceSurrogate =
      with(model) {
        SupplyRequestOccurrenceSurrogate(
          occurrenceDateTime = asDateTime()?.value?.value?.toString(),
          _occurrenceDateTime = asDateTime()?.value?.toElement(),
          occurrencePeriod = asPeriod()?.value,
          occurrenceTiming = asTiming()?.value,
        )
      }
  }
}
