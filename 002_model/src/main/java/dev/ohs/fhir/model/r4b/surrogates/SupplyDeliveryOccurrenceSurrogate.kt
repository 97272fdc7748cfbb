/*
 * Converts the SupplyDelivery occurrence choice between a flat serializable form, with one
 * property per variant plus an Element for the date-time, and the model's Occurrence type; toModel
 * and fromModel map in opposite directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.SupplyDelivery
import dev.ohs.fhir.model.r4b.Timing
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.TimingSerializer
import kotlinx.serialization.Serializable

/**
 * Period and Timing use dedicated serializers, while the date-time is kept as a plain string.
 */
@Serializable
public data class SupplyDeliveryOccurrenceSurrogate(
  public var occurrenceDateTime: String? = null,
  public var _occurrenceDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  public var occurrencePeriod: Period? = null,
  @Serializable(with = TimingSerializer::class)
  public var occurrenceTiming: Timing? = null,
) {
  /**
   * The string is parsed and joined with its Element before Occurrence.from chooses the variant;
   * the !! throws if from returns null.
   */
  public fun toModel(): SupplyDelivery.Occurrence =
    SupplyDelivery.Occurrence.from(
      dateTimeValue = DateTime.of(FhirDateTime.fromString(occurrenceDateTime),
          _occurrenceDateTime),
      periodValue = occurrencePeriod,
      timingValue = occurrenceTiming,
    )!!

  public companion object {
    /**
     * When an as-accessor returns null, the fields for that variant stay null.
     */
    public fun fromModel(model: SupplyDelivery.Occurrence):
        SupplyDeliveryOccurrenceSurrogate = SupplyDeliveryOccurrenceSurrogate(
      occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
      _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
      occurrencePeriod = model.asPeriod()?.value,
      occurrenceTiming = model.asTiming()?.value,
    )
  }
}
