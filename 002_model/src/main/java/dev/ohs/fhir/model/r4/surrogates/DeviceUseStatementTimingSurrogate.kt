/*
 * Converts a DeviceUseStatement.Timing choice value to and from a flat serializable form that has
 * one nullable field per variant. The dateTime variant is stored in two fields: its value as a
 * string, and its element part in `_timingDateTime`. `toModel` hands all three candidates to
 * `Timing.from`, and `fromModel` fills only the fields whose as-call yields a value.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.DeviceUseStatement
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class DeviceUseStatementTimingSurrogate(
  @Serializable(TimingSerializer::class) public var timingTiming: Timing? = null,
  @Serializable(PeriodSerializer::class) public var timingPeriod: Period? = null,
  public var timingDateTime: String? = null,
  public var _timingDateTime: Element? = null,
) {
  /**
   * The string and its Element are rejoined through `DateTime.of` before the call, and `!!` throws
   * a NullPointerException if `from` returns null.
   */
  public fun toModel(): DeviceUseStatement.Timing =
      DeviceUseStatement.Timing.from(
        this.timingTiming,
        this.timingPeriod,
        DateTime.of(value = FhirDateTime.fromString(this.timingDateTime),
          element = this._timingDateTime),
      )!!

  public companion object {
    /**
     * Each as-call is null-safe, so any variant whose call returns null leaves its field null.
     */
    public fun fromModel(model: DeviceUseStatement.Timing): DeviceUseStatementTimingSurrogate =
        DeviceUseStatementTimingSurrogate(
      timingTiming = model.asTiming()?.value,
      timingPeriod = model.asPeriod()?.value,
      timingDateTime = model.asDateTime()?.value?.value?.toString(),
      _timingDateTime = model.asDateTime()?.value?.toElement(),
    )
  }
}
