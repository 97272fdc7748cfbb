/*
 * Converts DeviceUsage.Timing to and from a flat serializable form with one nullable field per
 * choice, splitting the dateTime choice into a string value and an Element.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.DeviceUsage
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceUsageTimingSurrogate(
  @Serializable(TimingSerializer::class) var timingTiming: Timing? = null,
  @Serializable(PeriodSerializer::class) var timingPeriod: Period? = null,
  var timingDateTime: String? = null,
  var _timingDateTime: Element? = null,
) {
  /**
   * The three fields go to DeviceUsage.Timing.from, and the !! throws if it returns null.
   */
  fun toModel(): DeviceUsage.Timing = DeviceUsage.Timing.from(
    timingTiming,
    timingPeriod,
    DateTime.of(FhirDateTime.fromString(timingDateTime), _timingDateTime)
  )!!
  

  companion object {
    /**
     * Each field is filled from its matching as* accessor, and stays null when that accessor
     * yields null.
     */
    fun fromModel(model: DeviceUsage.Timing): DeviceUsageTimingSurrogate {
      return DeviceUsageTimingSurrogate(
        timingTiming = model.asTiming()?.value,
        timingPeriod = model.asPeriod()?.value,
        timingDateTime = model.asDateTime()?.value?.value?.toString(),
        _timingDateTime = model.asDateTime()?.value?.toElement(),
      )
    }
  }
}
