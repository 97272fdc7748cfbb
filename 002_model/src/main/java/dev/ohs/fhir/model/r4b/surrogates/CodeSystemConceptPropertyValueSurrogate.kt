/*
 * Converts a code system concept property's choice-typed value between its model form and a flat
 * serializable shape with one field pair per allowed type: the primitive in valueX and its element
 * metadata in _valueX. toModel rebuilds the value from the set fields, and fromModel fills only
 * the pair for the model's actual type, leaving every other field null. Date-times travel as text
 * and decimals as Double.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeSystem.Concept.Property.Value
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer

import kotlinx.serialization.Serializable

/**
 * Field names match the serialized keys one to one, and valueDecimal goes through DoubleSerializer
 * instead of the default Double handling.
 */
@Serializable
internal data class CodeSystemConceptPropertyValueSurrogate(
  var valueCode: String? = null,
  var _valueCode: Element? = null,
  var valueCoding: Coding? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueInteger: Int? = null,
  var _valueInteger: Element? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueDateTime: String? = null,
  var _valueDateTime: Element? = null,
  @Serializable(with = DoubleSerializer::class) var valueDecimal: Double? = null,
  var _valueDecimal: Element? = null,
) {
  fun toModel(): Value {
    // The non-null assertion turns a null result from Value.from into a NullPointerException
    // instead of returning null.
    val value: Value =
      Value.from(
        codeValue = Code.of(valueCode, _valueCode),
        codingValue = valueCoding,
        stringValue = dev.ohs.fhir.model.r4b.String.of(valueString, _valueString),
        integerValue = dev.ohs.fhir.model.r4b.Integer.of(valueInteger, _valueInteger),
        booleanValue = dev.ohs.fhir.model.r4b.Boolean.of(valueBoolean, _valueBoolean),
        dateTimeValue = DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime),
        decimalValue = Decimal.of(valueDecimal, _valueDecimal),
      )!!
    return value
  }

  companion object {
    /**
     * Each asX accessor yields null unless the model holds that type, so at most one field pair is
     * filled. Decimals pass through their string text into a Double, so a value written as 1.50
     * comes back as 1.5.
     */
    fun fromModel(model: Value) =
      CodeSystemConceptPropertyValueSurrogate(
        valueCode = model.asCode()?.value?.value,
        _valueCode = model.asCode()?.value?.toElement(),
        valueCoding = model.asCoding()?.value,
        valueString = model.asString()?.value?.value,
        _valueString = model.asString()?.value?.toElement(),
        valueInteger = model.asInteger()?.value?.value,
        _valueInteger = model.asInteger()?.value?.toElement(),
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueDateTime = model.asDateTime()?.value?.value?.toString(),
        _valueDateTime = model.asDateTime()?.value?.toElement(),
        valueDecimal = model.asDecimal()?.value?.value?.toString()?.toDouble(),
        _valueDecimal = model.asDecimal()?.value?.toElement(),
      )
  }
}
