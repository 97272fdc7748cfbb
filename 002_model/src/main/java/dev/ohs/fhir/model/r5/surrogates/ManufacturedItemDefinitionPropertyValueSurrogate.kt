/*
 * Bridges the serialized form of a manufactured item property value and its model type. On the
 * serialized side, each possible value type gets its own nullable field, and the date, boolean and
 * markdown primitives each have a paired underscore Element field. fromModel spreads a model value
 * across these fields, and toModel gathers them back into one value.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.ManufacturedItemDefinition
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Reference

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization derives the serializer from these property names, so renaming a field
 * changes its serialized key.
 */
@Serializable
data class ManufacturedItemDefinitionPropertyValueSurrogate(
  /**
   * A value (CodeableConcept)
   */
  var valueCodeableConcept: CodeableConcept? = null,
  /**
   * A value (Quantity)
   */
  var valueQuantity: Quantity? = null,
  /**
   * A value (Date)
   */
  var valueDate: String? = null,
  var _valueDate: Element? = null,
  /**
   * A value (boolean)
   */
  var valueBoolean: kotlin.Boolean? = null,
  var _valueBoolean: Element? = null,
  /**
   * A value (markdown)
   */
  var valueMarkdown: String? = null,
  var _valueMarkdown: Element? = null,
  /**
   * A value (Attachment)
   */
  var valueAttachment: Attachment? = null,
  /**
   * A value (Reference)
   */
  var valueReference: Reference? = null,
) {
  /**
   * Rebuilds each primitive by joining its raw value with its paired Element, then hands
   * everything to from. The !! turns a null result from from into a NullPointerException.
   */
  fun toModel(): ManufacturedItemDefinition.Property.Value = ManufacturedItemDefinition.Property.Value.from(
    codeableConceptValue = valueCodeableConcept,
    quantityValue = valueQuantity,
    dateValue = Date.of(FhirDate.fromString(valueDate), _valueDate),
    booleanValue = dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
    markdownValue = Markdown.of(valueMarkdown, _valueMarkdown),
    attachmentValue = valueAttachment,
    referenceValue = valueReference,
  )!!

  companion object {
    fun fromModel(model: ManufacturedItemDefinition.Property.Value): ManufacturedItemDefinitionPropertyValueSurrogate {
      // Each field is set through the matching as*() accessor and stays null when that accessor
      // yields null. A date is written as its value's toString() plus its toElement().
      return ManufacturedItemDefinitionPropertyValueSurrogate(
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueQuantity = model.asQuantity()?.value,
        valueDate = model.asDate()?.value?.let { it.value?.toString() },
        _valueDate = model.asDate()?.value?.toElement(),
        valueBoolean = model.asBoolean()?.value?.let { it.value },
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueMarkdown = model.asMarkdown()?.value?.let { it.value },
        _valueMarkdown = model.asMarkdown()?.value?.toElement(),
        valueAttachment = model.asAttachment()?.value,
        valueReference = model.asReference()?.value,
      )
    }
  }
}
