/*
 * Holds a DataRequirement date filter value as flat nullable fields for serialization: a date-time
 * string with its Element, a Period and a Duration. toModel and fromModel convert between this
 * form and the model.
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
data class DataRequirementDateFilterValueSurrogate(
  var valueDateTime: String? = null,
  var _valueDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  var valuePeriod: Period? = null,
  @Serializable(with = DurationSerializer::class)
  var valueDuration: Duration? = null,
) {

  /**
   * Parses the date-time string and pairs it with its Element, then passes all three fields to
   * from; the !! throws a NullPointerException if from returns null.
   */
  fun toModel(): DataRequirement.DateFilter.Value {
    return DataRequirement.DateFilter.Value.from(DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime), valuePeriod, valueDuration)!!
  }

  companion object {

    /**
     * A field stays null whenever its matching as-call returns null; the date-time is split into
     * its string form and its Element.
     */
    fun fromModel(model: DataRequirement.DateFilter.Value) =
      DataRequirementDateFilterValueSurrogate(
        valueDateTime = model.asDateTime()?.value?.value?.toString(),
        _valueDateTime = model.asDateTime()?.value?.toElement(),
        valuePeriod = model.asPeriod()?.value,
        valueDuration = model.asDuration()?.value,
      )
  }
}
