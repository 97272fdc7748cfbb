/*
 * Converts a SubstanceDefinition property value, which takes one of several typed forms, between
 * the domain model and a flat serializable shape with one field per form. toModel builds the model
 * value from those fields, and fromModel fills them back from the model. Date and boolean are each
 * stored as a primitive plus an underscore-prefixed Element.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.SubstanceDefinition
import dev.ohs.fhir.model.r5.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
data class SubstanceDefinitionPropertyValueSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var valueCodeableConcept: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class) var valueQuantity: Quantity? = null,
  var valueDate: String? = null,
  var _valueDate: Element? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  @Serializable(with = AttachmentSerializer::class) var valueAttachment: Attachment? = null,
) {

  /**
   * The !! throws whenever Value.from returns null, so the fields must describe a value that from
   * accepts.
   */
  fun toModel(): SubstanceDefinition.Property.Value = SubstanceDefinition.Property.Value.from(
    valueCodeableConcept,
    valueQuantity,
    Date.of(FhirDate.fromString(valueDate), _valueDate),
    dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
    valueAttachment,
  )!!

  companion object {

    /**
     * Each field is read through a null-safe asX() chain, so any form that yields null leaves both
     * its primitive and its underscore Element null; the date is written with toString and read
     * back by FhirDate.fromString.
     */
    fun fromModel(model: SubstanceDefinition.Property.Value): SubstanceDefinitionPropertyValueSurrogate =
      with(model) {
        SubstanceDefinitionPropertyValueSurrogate(
          valueCodeableConcept = asCodeableConcept()?.value,
          valueQuantity = asQuantity()?.value,
          valueDate = asDate()?.value?.value?.toString(),
          _valueDate = asDate()?.value?.toElement(),
          valueBoolean = asBoolean()?.value?.value,
          _valueBoolean = asBoolean()?.value?.toElement(),
          valueAttachment = asAttachment()?.value,
        )
      }

  }

}
