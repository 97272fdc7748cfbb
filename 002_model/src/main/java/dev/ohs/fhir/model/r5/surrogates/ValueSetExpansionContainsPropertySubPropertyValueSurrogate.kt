/*
 * Converts a sub-property value in a ValueSet expansion between the model's typed choice and a
 * flat serializable form with one nullable field per allowed type. Each primitive field has a
 * paired underscore field holding its Element, following the FHIR JSON split of a primitive's
 * value from its id and extensions. toModel rebuilds the choice through Value.from, and fromModel
 * reads it back through the as-accessors.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so a decoded object holds only the pairs present in the input.
 */
@Serializable
data class ValueSetExpansionContainsPropertySubPropertyValueSurrogate(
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

  fun toModel(): ValueSet.Expansion.Contains.Property.SubProperty.Value {
    // The not-null assertion turns a null result from from into a NullPointerException rather than
    // a null return.
    return ValueSet.Expansion.Contains.Property.SubProperty.Value.from(
      Code.of(valueCode, _valueCode),
      valueCoding,
      dev.ohs.fhir.model.r5.String.of(valueString, _valueString),
      dev.ohs.fhir.model.r5.Integer.of(valueInteger, _valueInteger),
      dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
      DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime),
      Decimal.of(valueDecimal, _valueDecimal),
    )!!
  }

  companion object {
    /**
     * For a decimal, the value is printed as text and parsed to a Double, so any digits beyond
     * Double precision are dropped.
     */
    fun fromModel(model: ValueSet.Expansion.Contains.Property.SubProperty.Value) = with(model) {
      ValueSetExpansionContainsPropertySubPropertyValueSurrogate(
        valueCode = asCode()?.value?.value,
        _valueCode = asCode()?.value?.toElement(),
        valueCoding = asCoding()?.value,
        valueString = asString()?.value?.value,
        _valueString = asString()?.value?.toElement(),
        valueInteger = asInteger()?.value?.value,
        _valueInteger = asInteger()?.value?.toElement(),
        valueBoolean = asBoolean()?.value?.value,
        _valueBoolean = asBoolean()?.value?.toElement(),
        valueDateTime = asDateTime()?.value?.value?.toString(),
        _valueDateTime = asDateTime()?.value?.toElement(),
        valueDecimal = asDecimal()?.value?.value?.toString()?.toDouble(),
        _valueDecimal = asDecimal()?.value?.toElement(),
      )
    }
  }
}
