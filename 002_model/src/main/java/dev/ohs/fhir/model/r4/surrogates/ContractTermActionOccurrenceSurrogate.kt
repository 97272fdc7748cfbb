/*
 * Converts a contract term action occurrence (a date-time, a period or a timing) to and from a
 * flat serializable form with one nullable property per choice. The date-time is carried as its
 * text plus a separate Element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ContractTermActionOccurrenceSurrogate(
  var occurrenceDateTime: String? = null,
  var _occurrenceDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) var occurrencePeriod: Period? = null,
  @Serializable(with = TimingSerializer::class) var occurrenceTiming: Timing? = null,
) {
  /**
   * Passes all three properties to from to rebuild the choice, and the !! throws
   * NullPointerException if from returns null.
   */
  fun toModel(): Contract.Term.Action.Occurrence =
    Contract.Term.Action.Occurrence.from(
      DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
      occurrencePeriod,
      occurrenceTiming,
    )!!

  companion object {
    /**
     * Each property is copied from its matching as-accessor, so it stays null when that accessor
     * yields null.
     */
    fun fromModel(model: Contract.Term.Action.Occurrence) =
      ContractTermActionOccurrenceSurrogate(
        occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
        _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
        occurrencePeriod = model.asPeriod()?.value,
        occurrenceTiming = model.asTiming()?.value
      )
  }
}
