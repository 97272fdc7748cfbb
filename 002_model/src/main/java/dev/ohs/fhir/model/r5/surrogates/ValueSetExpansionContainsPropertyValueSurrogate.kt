/*
 * Converts one ValueSet expansion property value between the domain model and a flat serializable
 * shape with one field pair per allowed type: a primitive value plus an underscore-prefixed
 * Element. toModel wraps each pair in its model type and passes all of them to Value.from.
 * fromModel reads the value back through the as* accessors and fills every field pair from
 * whichever accessors return non-null results. The date-time travels as a string and the decimal
 * as a Double.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Boolean as FhirBoolean
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Integer as FhirInteger
import dev.ohs.fhir.model.r5.String as FhirString
import dev.ohs.fhir.model.r5.ValueSet.Expansion.Contains.Property.Value
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer

import kotlinx.serialization.Serializable

/**
 * Surrogates are helper classes which replicate the data structure of the underlying
 * model, while replacing the complex domain specific types with language primitives.
 */
@Serializable
data class ValueSetExpansionContainsPropertyValueSurrogate(
  var valueCode: String? = null,
  var _valueCode: Element? = null,
  @Serializable(with = CodingSerializer::class)
  var valueCoding: Coding? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueInteger: Int? = null,
  var _valueInteger: Element? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueDateTime: String? = null,
  var _valueDateTime: Element? = null,
  @Serializable(with = DoubleSerializer::class)
  var valueDecimal: Double? = null,
  var _valueDecimal: Element? = null,
) {
  /**
   * Each value and Element pair is combined by its type's of factory, and the date-time string is
   * first parsed with FhirDateTime.fromString. If Value.from returns null for this combination of
   * fields, the !! throws a NullPointerException.
   */
  fun toModel(): Value = Value.from(
    codeValue = Code.of(valueCode, _valueCode),
    codingValue = valueCoding,
    stringValue = FhirString.of(valueString, _valueString),
    integerValue = FhirInteger.of(valueInteger, _valueInteger),
    booleanValue = FhirBoolean.of(valueBoolean, _valueBoolean),
    dateTimeValue = DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime),
    decimalValue = Decimal.of(valueDecimal, _valueDecimal),
  )!!

  companion object {

    /**
     * The decimal is turned into text and then into a Double, so its written form is not kept. For
     * example, a stored 0.1000 becomes 0.1, dropping the trailing zeros. The date-time value is
     * written out with toString.
     */
    fun fromModel(model: Value): ValueSetExpansionContainsPropertyValueSurrogate = ValueSetExpansionContainsPropertyValueSurrogate(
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
