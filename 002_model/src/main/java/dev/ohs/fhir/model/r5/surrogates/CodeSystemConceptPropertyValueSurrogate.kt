/*
 * Converts the choice-typed CodeSystem.Concept.Property.Value between the model and a flat
 * serializable form. In the flat form, each candidate type has its own nullable field, and each
 * primitive type also has an underscore-prefixed Element. fromModel fills these fields by asking
 * the model for each type in turn. toModel wraps every value/element pair back into its typed
 * wrapper and hands all seven candidates to Value.from. Coding goes through CodingSerializer and
 * decimals through DoubleSerializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeSystem
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import kotlinx.serialization.Serializable

/**
 * Surrogate for serializing/deserializing CodeSystem.Concept.Property.Value instances as individual fields.
 * Fields are prefixed with "value" and have the FHIR data type suffixed, e.g. valueCode, valueCoding, valueString, etc.
 */
@Serializable
data class CodeSystemConceptPropertyValueSurrogate(
  var valueCode: String? = null,
  var _valueCode: Element? = null,
  @Serializable(with = CodingSerializer::class) var valueCoding: Coding? = null,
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
  /**
   * Builds each typed wrapper from its raw value plus its underscore Element, then lets Value.from
   * combine them; the !! turns a null result from Value.from into a NullPointerException.
   */
  fun toModel(): CodeSystem.Concept.Property.Value =
    CodeSystem.Concept.Property.Value.from(
      codeValue =
        Code.of(
          value = valueCode,
          element = _valueCode,
        ),
      codingValue = valueCoding,
      stringValue =
        dev.ohs.fhir.model.r5.String.of(
          value = valueString,
          element = _valueString,
        ),
      integerValue =
        dev.ohs.fhir.model.r5.Integer.of(
          value = valueInteger,
          element = _valueInteger,
        ),
      booleanValue =
        dev.ohs.fhir.model.r5.Boolean.of(
          value = valueBoolean,
          element = _valueBoolean,
        ),
      dateTimeValue =
        DateTime.of(
          value = FhirDateTime.fromString(valueDateTime),
          element = _valueDateTime,
        ),
      decimalValue =
        Decimal.of(
          value = valueDecimal,
          element = _valueDecimal,
        ),
    )!!

  /**
   * Holds fromModel, the inverse of toModel.
   */
  companion object {
    fun fromModel(model: CodeSystem.Concept.Property.Value): CodeSystemConceptPropertyValueSurrogate {
      // Each primitive choice type follows the same three steps: take the typed wrapper via as*(),
      // read its raw value, and split off its metadata via toElement(). When the accessor yields
      // null, both resulting fields stay null.
      val codeValue = model.asCode()?.value
      val valueCode = codeValue?.value
      val valueCodeElement = codeValue?.toElement()

      // Coding is taken whole and has no underscore companion field.
      val valueCoding = model.asCoding()?.value

      val stringValue = model.asString()?.value
      val valueString = stringValue?.value
      val valueStringElement = stringValue?.toElement()

      val integerValue = model.asInteger()?.value
      val valueInteger = integerValue?.value
      val valueIntegerElement = integerValue?.toElement()

      val booleanValue = model.asBoolean()?.value
      val valueBoolean = booleanValue?.value
      val valueBooleanElement = booleanValue?.toElement()

      val dateTimeValue = model.asDateTime()?.value
      // The date-time is stored as its string form; toModel parses it back with
      // FhirDateTime.fromString.
      val valueDateTime = dateTimeValue?.value?.toString()
      val valueDateTimeElement = dateTimeValue?.toElement()

      val decimalValue = model.asDecimal()?.value
      // Going through the string form lets whatever numeric type the decimal holds become a
      // Double, e.g. "0.25" gives 0.25.
      val valueDecimal = decimalValue?.value?.toString()?.toDouble()
      val valueDecimalElement = decimalValue?.toElement()

      // Fields for types the model does not hold are passed as null, leaving them at their
      // defaults.
      return CodeSystemConceptPropertyValueSurrogate(
        valueCode = valueCode,
        _valueCode = valueCodeElement,
        valueCoding = valueCoding,
        valueString = valueString,
        _valueString = valueStringElement,
        valueInteger = valueInteger,
        _valueInteger = valueIntegerElement,
        valueBoolean = valueBoolean,
        _valueBoolean = valueBooleanElement,
        valueDateTime = valueDateTime,
        _valueDateTime = valueDateTimeElement,
        valueDecimal = valueDecimal,
        _valueDecimal = valueDecimalElement,
      )
    }
  }
}
