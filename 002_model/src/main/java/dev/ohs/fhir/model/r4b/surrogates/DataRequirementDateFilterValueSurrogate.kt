/*
 * Converts a DataRequirement.DateFilter.Value choice to and from a flat serializable form with one
 * nullable field for each alternative. The dateTime alternative is split into its string text and
 * its Element part. toModel rebuilds the choice from these fields, and fromModel fills them from
 * the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DataRequirement
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer

import kotlinx.serialization.Serializable

@Serializable
data class DataRequirementDateFilterValueSurrogate(
  var valueDateTime: String? = null,
  var _valueDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) var valuePeriod: Period? = null,
  @Serializable(with = DurationSerializer::class) var valueDuration: Duration? = null
) {
  fun toModel(): DataRequirement.DateFilter.Value {
    // The trailing !! turns a null result from from into a NullPointerException instead of
    // returning null.
    return DataRequirement.DateFilter.Value.from(
      DateTime.of(
        FhirDateTime.fromString(
          valueDateTime,
        ),
        _valueDateTime,
      ),
      valuePeriod,
      valueDuration,
    )!!
  }

  companion object {
    /**
     * Each ?. chain leaves its field null wherever the matching accessor returns null.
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
