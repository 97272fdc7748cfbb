/*
 * Converts an observation component's value between the model type and a flat serializable form
 * that has one nullable field per possible value type. fromModel asks the model for each variant
 * through its asX accessors, so a field stays null when its accessor yields null. toModel hands
 * every field back to Observation.Component.Value.from, which builds the model value. The two
 * directions are meant to be used as a pair around serialization.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Observation
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.SampledData
import dev.ohs.fhir.model.r4b.Time
import dev.ohs.fhir.model.r4b.serializers.LocalTimeSerializer
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * String, boolean, integer, time and dateTime values each get a raw field plus an
 * underscore-prefixed Element field, following the FHIR JSON convention of keeping a primitive's
 * id and extensions apart from its value.
 */
@Serializable
internal data class ObservationComponentValueSurrogate(
  var valueQuantity: Quantity? = null,
  var valueCodeableConcept: CodeableConcept? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueInteger: Int? = null,
  var _valueInteger: Element? = null,
  var valueRange: Range? = null,
  var valueRatio: Ratio? = null,
  var valueSampledData: SampledData? = null,
  @Serializable(with = LocalTimeSerializer::class)
  var valueTime: LocalTime? = null,
  var _valueTime: Element? = null,
  var valueDateTime: String? = null,
  var _valueDateTime: Element? = null,
  var valuePeriod: Period? = null
) {

  companion object {
    /**
     * Each primitive variant is read twice: `.value` gives the raw value and `toElement()` gives
     * its metadata. The date-time is stored as its `toString()` text.
     */
    fun fromModel(model: Observation.Component.Value): ObservationComponentValueSurrogate {
        return ObservationComponentValueSurrogate(
            model.asQuantity()?.value,
            model.asCodeableConcept()?.value,
            model.asString()?.value?.value,
            model.asString()?.value?.toElement(),
            model.asBoolean()?.value?.value,
            model.asBoolean()?.value?.toElement(),
            model.asInteger()?.value?.value,
            model.asInteger()?.value?.toElement(),
            model.asRange()?.value,
            model.asRatio()?.value,
            model.asSampledData()?.value,
            model.asTime()?.value?.value,
            model.asTime()?.value?.toElement(),
            model.asDateTime()?.value?.value?.toString(),
            model.asDateTime()?.value?.toElement(),
            model.asPeriod()?.value
        )
    }
  }

  /**
   * Every primitive wrapper is rebuilt from its raw and Element pair even when both are null, and
   * the date-time text is parsed back with `FhirDateTime.fromString`. The trailing `!!` throws a
   * NullPointerException if `from` returns null.
   */
  public fun toModel(): Observation.Component.Value {
    return Observation.Component.Value.from(
      valueQuantity,
      valueCodeableConcept,
      dev.ohs.fhir.model.r4b.String.of(valueString, _valueString),
      dev.ohs.fhir.model.r4b.Boolean.of(valueBoolean, _valueBoolean),
      dev.ohs.fhir.model.r4b.Integer.of(valueInteger, _valueInteger),
      valueRange,
      valueRatio,
      valueSampledData,
      Time.of(valueTime, _valueTime),
      DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime),
      valuePeriod
    )!!
  }
}
