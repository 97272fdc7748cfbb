/*
 * Converts a contract term action occurrence, which holds one of three alternatives, to and from a
 * flat serializable shape with one nullable field per alternative. The date-time alternative is
 * split into a string value and its element data. fromModel fills the fields of the alternative
 * the model holds, and toModel rebuilds the occurrence from those fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ContractTermActionOccurrenceSurrogate(
  public var occurrenceDateTime: String? = null,
  public var _occurrenceDateTime: Element? = null,
  @Serializable(PeriodSerializer::class)
  public var occurrencePeriod: Period? = null,
  @Serializable(TimingSerializer::class)
  public var occurrenceTiming: Timing? = null,
) {
  /**
   * The !! makes this throw a NullPointerException whenever from returns null.
   */
  public fun toModel(): Contract.Term.Action.Occurrence = Contract.Term.Action.Occurrence.from(
    dateTimeValue = DateTime.of(
      FhirDateTime.fromString(occurrenceDateTime),
      _occurrenceDateTime,
    ),
    periodValue = occurrencePeriod,
    timingValue = occurrenceTiming,
  )!!

  public companion object {
    /**
     * The date-time text goes to occurrenceDateTime, and its element data goes to the
     * underscore-prefixed field.
     */
    public fun fromModel(`model`: Contract.Term.Action.Occurrence):
        ContractTermActionOccurrenceSurrogate = ContractTermActionOccurrenceSurrogate(
      occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
      _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
      occurrencePeriod = model.asPeriod()?.value,
      occurrenceTiming = model.asTiming()?.value,
    )
  }
}
