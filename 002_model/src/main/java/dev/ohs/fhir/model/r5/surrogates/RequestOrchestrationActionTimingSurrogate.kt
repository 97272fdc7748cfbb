/*
 * Maps the timing choice of a RequestOrchestration action between its model type and a flat
 * serializable form with one nullable property per variant. toModel hands all properties to the
 * model's factory, and fromModel fills each property from the model's matching accessor. The
 * date-time variant is stored as two keys, a string value and an underscore-prefixed Element.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Age
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.RequestOrchestration
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.AgeSerializer
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import dev.ohs.fhir.model.r5.serializers.TimingSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized key names come from SerialName, and each complex variant is encoded with the
 * serializer named on it; every property defaults to null, so absent keys decode as null.
 */
@Serializable
public data class RequestOrchestrationActionTimingSurrogate(
  @SerialName(value = "timingDateTime")
  public var timingDateTime: String? = null,
  @SerialName(value = "_timingDateTime")
  public var _timingDateTime: Element? = null,
  @SerialName(value = "timingAge")
  @Serializable(with = AgeSerializer::class)
  public var timingAge: Age? = null,
  @SerialName(value = "timingPeriod")
  @Serializable(with = PeriodSerializer::class)
  public var timingPeriod: Period? = null,
  @SerialName(value = "timingDuration")
  @Serializable(with = DurationSerializer::class)
  public var timingDuration: Duration? = null,
  @SerialName(value = "timingRange")
  @Serializable(with = RangeSerializer::class)
  public var timingRange: Range? = null,
  @SerialName(value = "timingTiming")
  @Serializable(with = TimingSerializer::class)
  public var timingTiming: Timing? = null,
) {
  /**
   * The not-null assertion turns a null result from the factory into a NullPointerException, so
   * conversion fails instead of returning null.
   */
  public fun toModel(): RequestOrchestration.Action.Timing =
    RequestOrchestration.Action.Timing.from(
      DateTime.Companion.of(FhirDateTime.fromString(timingDateTime), _timingDateTime),
      timingAge,
      timingPeriod,
      timingDuration,
      timingRange,
      timingTiming
    )!!

  public companion object {
    /**
     * Both date-time properties are read from the same asDateTime result, so the string and its
     * Element are either set together or both left null.
     */
    public fun fromModel(
      model: RequestOrchestration.Action.Timing
    ): RequestOrchestrationActionTimingSurrogate = RequestOrchestrationActionTimingSurrogate(
      timingDateTime = model.asDateTime()?.value?.value?.toString(),
      _timingDateTime = model.asDateTime()?.value?.toElement(),
      timingAge = model.asAge()?.value,
      timingPeriod = model.asPeriod()?.value,
      timingDuration = model.asDuration()?.value,
      timingRange = model.asRange()?.value,
      timingTiming = model.asTiming()?.value
    )
  }
}
