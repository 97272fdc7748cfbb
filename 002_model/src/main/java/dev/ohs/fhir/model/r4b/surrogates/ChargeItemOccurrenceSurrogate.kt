/*
 * Converts between the flat serialized form of a charge item's occurrence and the model's
 * ChargeItem.Occurrence type. fromModel splits the model into separate date-time, period and
 * timing fields, and toModel hands all three back to Occurrence.from.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ChargeItem
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ChargeItemOccurrenceSurrogate(
  var occurrenceDateTime: String? = null,
  var _occurrenceDateTime: Element? = null,
  @Serializable(PeriodSerializer::class)
  var occurrencePeriod: Period? = null,
  @Serializable(TimingSerializer::class)
  var occurrenceTiming: Timing? = null,
) {
  /**
   * The date-time string and its element are combined by DateTime.of before Occurrence.from
   * chooses the result; the !! throws if from returns null.
   */
  fun toModel(): ChargeItem.Occurrence =
    ChargeItem.Occurrence.from(
      DateTime.of(
        value = FhirDateTime.fromString(occurrenceDateTime),
        element = _occurrenceDateTime,
      ),
      occurrencePeriod,
      occurrenceTiming,
    )!!

  companion object {
    /**
     * Any field whose as-accessor returns null stays null, and the date-time is split into its
     * string value and its element.
     */
    fun fromModel(model: ChargeItem.Occurrence): ChargeItemOccurrenceSurrogate =
      ChargeItemOccurrenceSurrogate(
        occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
        _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
        occurrencePeriod = model.asPeriod()?.value,
        occurrenceTiming = model.asTiming()?.value,
      )
  }
}
