/*
 * Maps an Observation's value[x] choice to and from a flat serializable form with one nullable
 * property per variant, so kotlinx.serialization reads and writes each variant under its own JSON
 * key. Primitive variants also carry an underscore-prefixed Element sibling. toModel pairs each
 * primitive with its Element and hands every variant to Observation.Value.from, and fromModel
 * spreads a model value back out over the same fields.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Observation
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.Ratio
import dev.ohs.fhir.model.r4.SampledData
import dev.ohs.fhir.model.r4.Time
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer
import dev.ohs.fhir.model.r4.serializers.RatioSerializer
import dev.ohs.fhir.model.r4.serializers.SampledDataSerializer

import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Non-primitive variants use their own serializers, and valueDateTime is kept as a raw String here
 * rather than a parsed date-time.
 */
@Serializable
internal data class ObservationValueSurrogate(
  @Serializable(with = QuantitySerializer::class)
  var valueQuantity: Quantity? = null,

  @Serializable(with = CodeableConceptSerializer::class)
  var valueCodeableConcept: CodeableConcept? = null,

  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueInteger: Int? = null,
  var _valueInteger: Element? = null,

  @Serializable(with = RangeSerializer::class)
  var valueRange: Range? = null,

  @Serializable(with = RatioSerializer::class)
  var valueRatio: Ratio? = null,

  @Serializable(with = SampledDataSerializer::class)
  var valueSampledData: SampledData? = null,

  @Serializable(with = LocalTimeSerializer::class)
  var valueTime: LocalTime? = null,
  var _valueTime: Element? = null,
  var valueDateTime: String? = null,
  var _valueDateTime: Element? = null,

  @Serializable(with = PeriodSerializer::class)
  var valuePeriod: Period? = null,
)
{
  /**
   * Primitive variants are wrapped with their Element through the of factories, and the date-time
   * text is parsed by FhirDateTime.fromString before wrapping. The trailing !! throws a
   * NullPointerException if from returns null.
   */
  fun toModel(): Observation.Value =
    Observation.Value.from(
      valueQuantity,
      valueCodeableConcept,
      dev.ohs.fhir.model.r4.String.of(valueString, _valueString),
      dev.ohs.fhir.model.r4.Boolean.of(valueBoolean, _valueBoolean),
      dev.ohs.fhir.model.r4.Integer.of(valueInteger, _valueInteger),
      valueRange,
      valueRatio,
      valueSampledData,
      Time.of(valueTime, _valueTime),
      DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime),
      valuePeriod
    )!!

  companion object {
    /**
     * Each field is read through a safe call on the matching asX accessor, so a null accessor
     * result leaves that field null. A primitive's value and its Element come from the same
     * accessor, and a date-time is written back as text with toString.
     */
    fun fromModel(model: Observation.Value) = ObservationValueSurrogate(
      valueQuantity = model.asQuantity()?.value,
      valueCodeableConcept = model.asCodeableConcept()?.value,
      valueString = model.asString()?.value?.value,
      _valueString = model.asString()?.value?.toElement(),
      valueBoolean = model.asBoolean()?.value?.value,
      _valueBoolean = model.asBoolean()?.value?.toElement(),
      valueInteger = model.asInteger()?.value?.value,
      _valueInteger = model.asInteger()?.value?.toElement(),
      valueRange = model.asRange()?.value,
      valueRatio = model.asRatio()?.value,
      valueSampledData = model.asSampledData()?.value,
      valueTime = model.asTime()?.value?.value,
      _valueTime = model.asTime()?.value?.toElement(),
      valueDateTime = model.asDateTime()?.value?.value?.toString(),
      _valueDateTime = model.asDateTime()?.value?.toElement(),
      valuePeriod = model.asPeriod()?.value
    )
  }
}
