/*
 * Gives the Procedure performed choice a flat, serializable shape with one nullable property per
 * alternative. toModel rebuilds the choice from these properties and fromModel flattens a model
 * value back into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Age
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Procedure
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.serializers.AgeSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer

import kotlinx.serialization.Serializable

/**
 * As in FHIR JSON, each underscore-prefixed property holds the Element paired with the same-named
 * primitive value.
 */
@Serializable
data class ProcedurePerformedSurrogate(
  var performedDateTime: String? = null,
  var _performedDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) var performedPeriod: Period? = null,
  var performedString: String? = null,
  var _performedString: Element? = null,
  @Serializable(with = AgeSerializer::class) var performedAge: Age? = null,
  @Serializable(with = RangeSerializer::class) var performedRange: Range? = null,
) {
  /**
   * Hands every property to Procedure.Performed.from; the trailing !! turns a null result from
   * that call into a NullPointerException.
   */
  fun toModel(): Procedure.Performed =
    Procedure.Performed.from(
      dateTimeValue =
        DateTime.of(
          value = FhirDateTime.fromString(performedDateTime),
          element = _performedDateTime,
        ),
      periodValue = performedPeriod,
      stringValue =
        dev.ohs.fhir.model.r4b.String.of(value = performedString, element = _performedString),
      ageValue = performedAge,
      rangeValue = performedRange,
    )!!

  companion object {
    /**
     * Each as-accessor is read through safe calls, so any alternative that yields null leaves its
     * properties null. The date-time is stored via toString of its inner value.
     */
    fun fromModel(model: Procedure.Performed): ProcedurePerformedSurrogate =
      ProcedurePerformedSurrogate(
        performedDateTime = model.asDateTime()?.value?.value?.toString(),
        _performedDateTime = model.asDateTime()?.value?.toElement(),
        performedPeriod = model.asPeriod()?.value,
        performedString = model.asString()?.value?.value,
        _performedString = model.asString()?.value?.toElement(),
        performedAge = model.asAge()?.value,
        performedRange = model.asRange()?.value,
      )
  }
}
