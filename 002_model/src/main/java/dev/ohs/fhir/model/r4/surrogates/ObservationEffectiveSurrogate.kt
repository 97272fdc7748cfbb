/*
 * Converts an Observation's effective choice value to and from a flat serializable form with one
 * nullable field per variant; the date-time and instant variants split into a string value and an
 * Element in the underscore field.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Instant
import dev.ohs.fhir.model.r4.Observation
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Timing
import kotlinx.serialization.Serializable

@Serializable
internal data class ObservationEffectiveSurrogate(
  var effectiveDateTime: String? = null,
  var _effectiveDateTime: Element? = null,
  var effectivePeriod: Period? = null,
  var effectiveTiming: Timing? = null,
  var effectiveInstant: String? = null,
  var _effectiveInstant: Element? = null,
) {

  /**
   * All four variants are passed to Observation.Effective.from, and the !! throws
   * NullPointerException if it returns null.
   */
  fun toModel(): Observation.Effective =
    Observation.Effective.from(
        DateTime.of(FhirDateTime.fromString(effectiveDateTime), _effectiveDateTime),
        effectivePeriod,
        effectiveTiming,
        Instant.of(FhirDateTime.fromString(effectiveInstant), _effectiveInstant),
    )!!

  companion object {
    /**
     * A variant's fields are set only when its as-accessor returns non-null, and every other field
     * stays null.
     */
    fun fromModel(model: Observation.Effective): ObservationEffectiveSurrogate {
      return ObservationEffectiveSurrogate(
        effectiveDateTime = model.asDateTime()?.value?.value?.toString(),
        _effectiveDateTime = model.asDateTime()?.value?.toElement(),
        effectivePeriod = model.asPeriod()?.value,
        effectiveTiming = model.asTiming()?.value,
        effectiveInstant = model.asInstant()?.value?.value?.toString(),
        _effectiveInstant = model.asInstant()?.value?.toElement(),
      )
    }
  }
}
