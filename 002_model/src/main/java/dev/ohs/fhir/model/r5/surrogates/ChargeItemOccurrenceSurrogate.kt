/*
 * Converts a charge item's occurrence between its model form and a flat serializable form, where
 * the date-time is split into a string and a companion _occurrenceDateTime element. toModel
 * rebuilds the model from the populated fields, and fromModel fills the fields from it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ChargeItem
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ChargeItemOccurrenceSurrogate(
  var occurrenceDateTime: String? = null,

  var _occurrenceDateTime: Element? = null,

  @Serializable(with = PeriodSerializer::class)
  var occurrencePeriod: Period? = null,

  @Serializable(with = TimingSerializer::class) var occurrenceTiming: Timing? = null,
) {

  /**
   * The !! turns a null result from Occurrence.from into a NullPointerException rather than
   * returning null.
   */
  fun toModel(): ChargeItem.Occurrence =
    ChargeItem.Occurrence.from(
      dateTimeValue =
        DateTime.of(
          value = FhirDateTime.fromString(occurrenceDateTime),
          element = _occurrenceDateTime,
        ),
      periodValue = occurrencePeriod,
      timingValue = occurrenceTiming,
    )!!

  companion object {
    /**
     * Any alternative whose as-call yields null leaves its fields null.
     */
    fun fromModel(model: ChargeItem.Occurrence): ChargeItemOccurrenceSurrogate =
      with(model) {
        ChargeItemOccurrenceSurrogate(
          occurrenceDateTime = asDateTime()?.value?.value?.toString(),
          _occurrenceDateTime = asDateTime()?.value?.toElement(),
          occurrencePeriod = asPeriod()?.value,
          occurrenceTiming = asTiming()?.value,
        )
      }
  }
}
