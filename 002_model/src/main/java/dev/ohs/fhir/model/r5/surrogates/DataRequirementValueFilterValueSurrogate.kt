/*
 * Converts a data requirement value filter's choice-typed value to and from a flat serializable
 * shape with one nullable field per allowed type. fromModel fills only the fields that match the
 * model's actual type, and toModel rebuilds the choice from whichever fields are set.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DataRequirement
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer

import kotlinx.serialization.Serializable

@Serializable
public data class DataRequirementValueFilterValueSurrogate(
  public var valueDateTime: String? = null,
  public var _valueDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  public var valuePeriod: Period? = null,
  @Serializable(with = DurationSerializer::class)
  public var valueDuration: Duration? = null,
) {
  public fun toModel(): DataRequirement.ValueFilter.Value {
    // The !! throws a NullPointerException if from returns null.
    return DataRequirement.ValueFilter.Value.from(
      DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime),
      valuePeriod,
      valueDuration,
    )!!
  }

  public companion object {
    public fun fromModel(model: DataRequirement.ValueFilter.Value): DataRequirementValueFilterValueSurrogate {
      // Both date-time fields stay null unless the model holds a date-time.
      val valueDateTime: String? = model.asDateTime()?.value?.value?.toString()
      val _valueDateTime: Element? = model.asDateTime()?.value?.toElement()
      val valuePeriod: Period? = model.asPeriod()?.value
      val valueDuration: Duration? = model.asDuration()?.value

      return DataRequirementValueFilterValueSurrogate(
        valueDateTime = valueDateTime,
        _valueDateTime = _valueDateTime,
        valuePeriod = valuePeriod,
        valueDuration = valueDuration,
      )
    }
  }
}
