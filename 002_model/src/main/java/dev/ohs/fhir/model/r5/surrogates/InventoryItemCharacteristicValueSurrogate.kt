/*
 * Converts an inventory item characteristic's choice-typed value to and from a flat, serializable
 * record. Each primitive variant is split into a raw value field plus an underscore-prefixed
 * Element sibling, following FHIR's JSON split of a primitive's value from its id and extensions.
 * Complex variants are stored whole. toModel rebuilds the model value through Value.from, and
 * fromModel fills the fields from the model's asX accessors.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Address
import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.InventoryItem
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.Url
import dev.ohs.fhir.model.r5.serializers.AddressSerializer
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer

import kotlinx.serialization.Serializable

/**
 * Fields are positional constructor parameters, so fromModel must list its arguments in this same
 * order; the complex types carry explicit serializers and the decimal uses DoubleSerializer.
 */
@Serializable
internal data class InventoryItemCharacteristicValueSurrogate ( 
  // Serialization helper.

  var valueString: String? = null,

  var _valueString: Element? = null,

  var valueInteger: Int? = null,

  var _valueInteger: Element? = null,

  @Serializable(with = DoubleSerializer::class)
  var valueDecimal: Double? = null,

  var _valueDecimal: Element? = null,

  var valueBoolean: Boolean? = null,

  var _valueBoolean: Element? = null,

  var valueUrl: String? = null,

  var _valueUrl: Element? = null,

  var valueDateTime: String? = null,

  var _valueDateTime: Element? = null,

  @Serializable(with = QuantitySerializer::class)
  var valueQuantity: Quantity? = null,

  @Serializable(with = RangeSerializer::class)
  var valueRange: Range? = null,

  @Serializable(with = RatioSerializer::class)
  var valueRatio: Ratio? = null,

  @Serializable(with = AnnotationSerializer::class)
  var valueAnnotation: Annotation? = null,

  @Serializable(with = AddressSerializer::class)
  var valueAddress: Address? = null,

  @Serializable(with = DurationSerializer::class)
  var valueDuration: Duration? = null,

  @Serializable(with = CodeableConceptSerializer::class)
  var valueCodeableConcept: CodeableConcept? = null

) {

  /**
   * Wraps each raw value with its Element sibling and hands all thirteen candidates to Value.from;
   * the trailing !! turns a null result from from into a NullPointerException.
   */
  fun toModel(): InventoryItem.Characteristic.Value {

    // The date-time text is parsed by FhirDateTime.fromString before wrapping, reversing the
    // toString used in fromModel.
    return InventoryItem.Characteristic.Value.from(
      dev.ohs.fhir.model.r5.String.of(valueString, _valueString),
      dev.ohs.fhir.model.r5.Integer.of(valueInteger, _valueInteger),
      Decimal.of(valueDecimal, _valueDecimal),
      dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
      Url.of(valueUrl, _valueUrl),
      DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime),
      valueQuantity,
      valueRange,
      valueRatio,
      valueAnnotation,
      valueAddress,
      valueDuration,
      valueCodeableConcept,
    )!!
  }

  companion object {
    fun fromModel(model: InventoryItem.Characteristic.Value): InventoryItemCharacteristicValueSurrogate {
      // Each ?. chain yields null when its asX accessor returns null, leaving that pair of fields
      // empty. The decimal is rendered to text and parsed as a Double to fit valueDecimal, and the
      // date-time is stored as its toString form.
      return InventoryItemCharacteristicValueSurrogate(
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
        model.asInteger()?.value?.value,
        model.asInteger()?.value?.toElement(),
        model.asDecimal()?.value?.value?.toString()?.toDouble(),
        model.asDecimal()?.value?.toElement(),
        model.asBoolean()?.value?.value,
        model.asBoolean()?.value?.toElement(),
        model.asUrl()?.value?.value,
        model.asUrl()?.value?.toElement(),
        model.asDateTime()?.value?.value?.toString(),
        model.asDateTime()?.value?.toElement(),
        model.asQuantity()?.value,
        model.asRange()?.value,
        model.asRatio()?.value,
        model.asAnnotation()?.value,
        model.asAddress()?.value,
        model.asDuration()?.value,
        model.asCodeableConcept()?.value,
      )
    }
  }
}
