/*
 * Maps a contract term action's occurrence choice between a flat serializable form and the model
 * type. The form holds a dateTime as a string plus its extension element, a Period or a Timing.
 * The Period and Timing fields use their own serializers. toModel rebuilds the model through the
 * choice factory, and fromModel fills only the fields that the model's accessors return.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.TimingSerializer

import kotlinx.serialization.Serializable

@Serializable data class ContractTermActionOccurrenceSurrogate(
  var occurrenceDateTime: String? = null,

  // Extensions for occurrenceDateTime
  var _occurrenceDateTime: Element? = null,

  @Serializable(with = PeriodSerializer::class)
  var occurrencePeriod: Period? = null,

  @Serializable(with = TimingSerializer::class)
  var occurrenceTiming: Timing? = null,
) {
  /**
   * The !! throws a NullPointerException if the factory yields null for the given field values.
   */
  fun toModel(): Contract.Term.Action.Occurrence = Contract.Term.Action.Occurrence.from(
      dateTimeValue =
          DateTime.of(
              value = FhirDateTime.fromString(occurrenceDateTime),
              element = _occurrenceDateTime
          ),
      periodValue = occurrencePeriod,
      timingValue = occurrenceTiming,
  )!!

  companion object {
    /**
     * Safe calls leave a field null whenever its accessor returns null, and the dateTime is split
     * into its string form and its element.
     */
    fun fromModel(model: Contract.Term.Action.Occurrence) =
        ContractTermActionOccurrenceSurrogate(
            occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
            _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
            occurrencePeriod = model.asPeriod()?.value,
            occurrenceTiming = model.asTiming()?.value,
        )
  }
}
