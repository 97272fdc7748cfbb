/*
 * Converts a PlanDefinition action timing choice to and from a flat serializable form, with one
 * nullable field per possible timing type. toModel passes every field to Timing.from. fromModel
 * fills each field from the matching as* accessor of the model. A date-time is stored as two
 * fields: its text and an Element holding its remaining element data.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Age
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.PlanDefinition
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.Timing
import kotlinx.serialization.Serializable

@Serializable
data class PlanDefinitionActionTimingSurrogate(
  var timingDateTime: String? = null,
  var _timingDateTime: Element? = null,
  var timingAge: Age? = null,
  var timingPeriod: Period? = null,
  var timingDuration: Duration? = null,
  var timingRange: Range? = null,
  var timingTiming: Timing? = null,
) {
  /**
   * The date-time is rebuilt from the text and the Element together with DateTime.of. If
   * Timing.from returns null, the !! throws a NullPointerException.
   */
  fun toModel(): PlanDefinition.Action.Timing {
    return PlanDefinition.Action.Timing.from(
      dateTimeValue = DateTime.of(FhirDateTime.fromString(timingDateTime), _timingDateTime),
      ageValue = timingAge,
      periodValue = timingPeriod,
      durationValue = timingDuration,
      rangeValue = timingRange,
      timingValue = timingTiming,
    )!!
  }

  companion object {
    /**
     * The date-time accessor is read twice, once for the text of its inner value and once for its
     * Element part, so that toModel can rejoin them.
     */
    fun fromModel(model: PlanDefinition.Action.Timing): PlanDefinitionActionTimingSurrogate {
      return PlanDefinitionActionTimingSurrogate(
        timingDateTime = model.asDateTime()?.value?.value?.toString(),
        _timingDateTime = model.asDateTime()?.value?.toElement(),
        timingAge = model.asAge()?.value,
        timingPeriod = model.asPeriod()?.value,
        timingDuration = model.asDuration()?.value,
        timingRange = model.asRange()?.value,
        timingTiming = model.asTiming()?.value,
      )
    }
  }
}
