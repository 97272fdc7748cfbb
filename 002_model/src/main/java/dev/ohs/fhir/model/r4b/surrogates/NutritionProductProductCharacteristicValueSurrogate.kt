/*
 * Converts a nutrition product characteristic value between its model choice type and a flat
 * serializable form, in both directions. fromModel fills the fields from the model's as-accessors,
 * and toModel rebuilds the choice from those fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Base64Binary
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.NutritionProduct
import dev.ohs.fhir.model.r4b.Quantity
import kotlinx.serialization.Serializable

/**
 * Serialization surrogate for [NutritionProduct.ProductCharacteristic.Value]: the choice type is flattened into its
 * value[x] fields, with primitive values split into the raw value and its `_value[x]` element.
 */
@Serializable
public data class NutritionProductProductCharacteristicValueSurrogate(
  public var valueCodeableConcept: CodeableConcept? = null,
  public var valueString: String? = null,
  public var _valueString: Element? = null,
  public var valueQuantity: Quantity? = null,
  public var valueBase64Binary: String? = null,
  public var _valueBase64Binary: Element? = null,
  public var valueAttachment: Attachment? = null,
  public var valueBoolean: Boolean? = null,
  public var _valueBoolean: Element? = null,
) {
  /**
   * Each primitive pair is recombined through its of factory, joining the raw value with its
   * element, before from picks the variant; the !! throws a NullPointerException whenever from
   * returns null.
   */
  public fun toModel(): NutritionProduct.ProductCharacteristic.Value = NutritionProduct.ProductCharacteristic.Value.from(
    valueCodeableConcept,
    dev.ohs.fhir.model.r4b.String.of(valueString, _valueString),
    valueQuantity,
    Base64Binary.of(valueBase64Binary, _valueBase64Binary),
    valueAttachment,
    dev.ohs.fhir.model.r4b.Boolean.of(valueBoolean, _valueBoolean),
  )!!

  public companion object {
    /**
     * Each primitive variant is read twice from the same wrapped value, once for the raw value and
     * once through toElement, so the value and _value fields stay paired; an accessor that returns
     * null leaves its fields null.
     */
    public fun fromModel(model: NutritionProduct.ProductCharacteristic.Value): NutritionProductProductCharacteristicValueSurrogate = NutritionProductProductCharacteristicValueSurrogate(
      model.asCodeableConcept()?.value
          ,
      model.asString()?.value?.value
          ,
      model.asString()?.value?.toElement()
          ,
      model.asQuantity()?.value
          ,
      model.asBase64Binary()?.value?.value
          ,
      model.asBase64Binary()?.value?.toElement()
          ,
      model.asAttachment()?.value
          ,
      model.asBoolean()?.value?.value
          ,
      model.asBoolean()?.value?.toElement()
          ,
    )
  }
}
