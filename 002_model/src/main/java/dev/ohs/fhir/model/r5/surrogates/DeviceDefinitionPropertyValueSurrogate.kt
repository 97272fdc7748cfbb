/*
 * Maps a DeviceDefinition.Property.Value choice to and from a flat serializable form with one
 * nullable field per allowed value type, matching the JSON valueX naming. The string, boolean and
 * integer choices each pair a raw field with an underscore-prefixed Element field. fromModel fills
 * only the fields of the active choice, and toModel merges each raw/Element pair back into a typed
 * primitive before rebuilding the choice.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceDefinitionPropertyValueSurrogate(
  // Additional DeviceDefinition.Property.Value properties
  var valueQuantity: Quantity? = null,
  var valueCodeableConcept: CodeableConcept? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueInteger: Int? = null,
  var _valueInteger: Element? = null,
  var valueRange: Range? = null,
  var valueAttachment: Attachment? = null,
) {
  /**
   * If Value.from returns null for the supplied fields, the !! throws a NullPointerException
   * instead of returning a partial model.
   */
  fun toModel(): DeviceDefinition.Property.Value =
    DeviceDefinition.Property.Value.from(
      quantityValue = valueQuantity,
      codeableConceptValue = valueCodeableConcept,
      stringValue = dev.ohs.fhir.model.r5.String.of(valueString, _valueString),
      booleanValue = dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
      integerValue = dev.ohs.fhir.model.r5.Integer.of(valueInteger, _valueInteger),
      rangeValue = valueRange,
      attachmentValue = valueAttachment,
    )!!

  companion object {
    /**
     * Each asX() call is null unless the model holds that type. For primitives, value.value gives
     * the raw Kotlin value and toElement() gives the Element part.
     */
    fun fromModel(model: DeviceDefinition.Property.Value): DeviceDefinitionPropertyValueSurrogate =
      DeviceDefinitionPropertyValueSurrogate(
        // Additional DeviceDefinition.Property.Value properties
        valueQuantity = model.asQuantity()?.value,
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueString = model.asString()?.value?.value,
        _valueString = model.asString()?.value?.toElement(),
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueInteger = model.asInteger()?.value?.value,
        _valueInteger = model.asInteger()?.value?.toElement(),
        valueRange = model.asRange()?.value,
        valueAttachment = model.asAttachment()?.value,
      )
  }
}
