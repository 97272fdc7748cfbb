/*
 * Converts a Condition onset choice value between the flat serializable form and the
 * Condition.Onset model type. Each variant has its own nullable property, and the underscore
 * properties carry the Element part of the primitive variants. toModel builds every candidate
 * variant and hands them all to Condition.Onset.from. fromModel reads each variant through its
 * as-accessor and leaves the rest null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Age
import dev.ohs.fhir.model.r5.Condition
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Range

import kotlinx.serialization.Serializable

@Serializable
public data class ConditionOnsetSurrogate(
  public var onsetDateTime: String? = null,
  public var _onsetDateTime: Element? = null,
  public var onsetAge: Age? = null,
  public var onsetPeriod: Period? = null,
  public var onsetRange: Range? = null,
  public var onsetString: String? = null,
  public var _onsetString: Element? = null,
) {
  /**
   * If Condition.Onset.from returns null, the !! makes toModel throw a NullPointerException
   * instead of returning null.
   */
  public fun toModel(): Condition.Onset = Condition.Onset.from(
    DateTime.of(FhirDateTime.fromString(onsetDateTime), _onsetDateTime),
    onsetAge,
    onsetPeriod,
    onsetRange,
    dev.ohs.fhir.model.r5.String.of(onsetString, _onsetString),
  )!!

  public companion object {
    /**
     * A dateTime or string onset is split in two: its raw value goes to the plain property and its
     * element part goes to the matching underscore property.
     */
    public fun fromModel(model: Condition.Onset): ConditionOnsetSurrogate =
      ConditionOnsetSurrogate(
        onsetDateTime = model.asDateTime()?.value?.value?.toString(),
        _onsetDateTime = model.asDateTime()?.value?.toElement(),
        onsetAge = model.asAge()?.value,
        onsetPeriod = model.asPeriod()?.value,
        onsetRange = model.asRange()?.value,
        onsetString = model.asString()?.value?.value,
        _onsetString = model.asString()?.value?.toElement(),
      )
  }
}
