/*
 * Converts a NutritionProduct characteristic's choice-typed value to and from a flat serializable
 * form, where each value type has its own nullable property. Primitive types are split into a raw
 * Kotlin value and a matching underscore-prefixed Element. toModel rebuilds the choice value from
 * these properties, and the companion fromModel fills them from a model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Base64Binary
import dev.ohs.fhir.model.r5.Boolean
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.NutritionProduct
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.String
import kotlinx.serialization.Serializable

/**
 * The underscore fields follow the FHIR JSON convention of carrying a primitive's id and
 * extensions beside its raw value.
 */
@Serializable
data class NutritionProductCharacteristicValueSurrogate(
  var valueCodeableConcept: CodeableConcept? = null,
  var valueString: kotlin.String? = null,
  var _valueString: Element? = null,
  var valueQuantity: Quantity? = null,
  var valueBase64Binary: kotlin.String? = null,
  var _valueBase64Binary: Element? = null,
  var valueAttachment: Attachment? = null,
  var valueBoolean: kotlin.Boolean? = null,
  var _valueBoolean: Element? = null,
) {

  /**
   * Each primitive is rebuilt by pairing its raw value with its Element through of. If from
   * returns null, the !! throws a NullPointerException.
   */
  fun toModel(): NutritionProduct.Characteristic.Value = NutritionProduct.Characteristic.Value.from(
    codeableConceptValue = valueCodeableConcept,
    stringValue = String.of(valueString, _valueString),
    quantityValue = valueQuantity,
    base64BinaryValue = Base64Binary.of(valueBase64Binary, _valueBase64Binary),
    attachmentValue = valueAttachment,
    booleanValue = Boolean.of(valueBoolean, _valueBoolean),
  )!!

  companion object {

    /**
     * Each primitive accessor is read twice: once for the raw value and once, through toElement,
     * for its extension data.
     */
    fun fromModel(model: NutritionProduct.Characteristic.Value): NutritionProductCharacteristicValueSurrogate =
      NutritionProductCharacteristicValueSurrogate(
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueString = model.asString()?.value?.value,
        _valueString = model.asString()?.value?.toElement(),
        valueQuantity = model.asQuantity()?.value,
        valueBase64Binary = model.asBase64Binary()?.value?.value,
        _valueBase64Binary = model.asBase64Binary()?.value?.toElement(),
        valueAttachment = model.asAttachment()?.value,
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
      )
  }
}
