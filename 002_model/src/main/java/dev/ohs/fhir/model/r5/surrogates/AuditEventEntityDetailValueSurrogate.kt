/*
 * Converts an audit event entity detail's choice-typed value between the model's Value type and a
 * flat serializable shape with one nullable field per variant. Primitive variants (string,
 * boolean, integer, time, dateTime, base64Binary) pair a raw field with an underscore-prefixed
 * Element field, following the FHIR JSON convention for a primitive's id and extensions. Complex
 * variants go through their own serializers. toModel passes every field to Value.from, and
 * fromModel fills the fields for whatever the model's as… accessors return.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AuditEvent
import dev.ohs.fhir.model.r5.Base64Binary
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.Time
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer

import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Property names double as serialized names, so renaming a field changes the wire format.
 */
@Serializable
internal data class AuditEventEntityDetailValueSurrogate(
  @Serializable(with = QuantitySerializer::class) var valueQuantity: Quantity? = null,
  @Serializable(with = CodeableConceptSerializer::class) var valueCodeableConcept: CodeableConcept? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueInteger: Int? = null,
  var _valueInteger: Element? = null,
  @Serializable(with = RangeSerializer::class) var valueRange: Range? = null,
  @Serializable(with = RatioSerializer::class) var valueRatio: Ratio? = null,
  @Serializable(with = LocalTimeSerializer::class) var valueTime: LocalTime? = null,
  var _valueTime: Element? = null,
  var valueDateTime: String? = null,
  var _valueDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) var valuePeriod: Period? = null,
  var valueBase64Binary: String? = null,
  var _valueBase64Binary: Element? = null,
) {
  /**
   * Each primitive wrapper is built from its raw value plus its Element through of. The dateTime
   * text is parsed by FhirDateTime.fromString before wrapping. The trailing !! turns a null result
   * from from into a NullPointerException.
   */
  fun toModel(): AuditEvent.Entity.Detail.Value {
    return AuditEvent.Entity.Detail.Value.from(
      valueQuantity,
      valueCodeableConcept,
      dev.ohs.fhir.model.r5.String.of(valueString, _valueString),
      dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
      dev.ohs.fhir.model.r5.Integer.of(valueInteger, _valueInteger),
      valueRange,
      valueRatio,
      Time.of(valueTime, _valueTime),
      DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime),
      valuePeriod,
      Base64Binary.of(valueBase64Binary, _valueBase64Binary),
    )!!
  }

  companion object {
    /**
     * Each as… accessor may return null, which leaves that variant's fields null. The dateTime is
     * stored as its toString text, which toModel parses back with FhirDateTime.fromString. Each
     * primitive is split into its raw value and the Element from toElement, matching the pairs
     * toModel recombines.
     */
    fun fromModel(model: AuditEvent.Entity.Detail.Value):
      AuditEventEntityDetailValueSurrogate {
      return AuditEventEntityDetailValueSurrogate(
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
        valueTime = model.asTime()?.value?.value,
        _valueTime = model.asTime()?.value?.toElement(),
        valueDateTime = model.asDateTime()?.value?.value?.toString(),
        _valueDateTime = model.asDateTime()?.value?.toElement(),
        valuePeriod = model.asPeriod()?.value,
        valueBase64Binary = model.asBase64Binary()?.value?.value,
        _valueBase64Binary = model.asBase64Binary()?.value?.toElement(),
      )
    }
  }
}
