/*
 * Converts a choice-typed property value between a flat serializable form and the model's Value
 * type. The flat form has one nullable field per alternative, and underscore-prefixed Element
 * fields carry the extra data for the date and boolean primitives. toModel rebuilds the value from
 * these fields, and fromModel fills only the fields that match the model's alternative.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.ManufacturedItemDefinition
import dev.ohs.fhir.model.r4b.Quantity
import kotlinx.serialization.Serializable

@Serializable
public data class ManufacturedItemDefinitionPropertyValueSurrogate(
  var valueCodeableConcept: CodeableConcept? = null,
  var valueQuantity: Quantity? = null,
  var valueDate: String? = null,
  var _valueDate: Element? = null,
  var valueBoolean: kotlin.Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueAttachment: Attachment? = null,
) {
  /**
   * The date string is parsed by FhirDate.fromString and paired with its Element. A null result
   * from Value.from throws NullPointerException at the !! assertion.
   */
  public fun toModel(): ManufacturedItemDefinition.Property.Value =
    ManufacturedItemDefinition.Property.Value.from(
      valueCodeableConcept,
      valueQuantity,
      Date.of(FhirDate.fromString(valueDate), _valueDate),
      dev.ohs.fhir.model.r4b.Boolean.of(valueBoolean, _valueBoolean),
      valueAttachment,
    )!!

  public companion object {
    /**
     * Each as-accessor yields null unless the model holds that alternative, so only one
     * value/element pair ends up set.
     */
    public fun fromModel(model: ManufacturedItemDefinition.Property.Value):
        ManufacturedItemDefinitionPropertyValueSurrogate =
      ManufacturedItemDefinitionPropertyValueSurrogate(
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueQuantity = model.asQuantity()?.value,
        valueDate = model.asDate()?.value?.value?.toString(),
        _valueDate = model.asDate()?.value?.toElement(),
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueAttachment = model.asAttachment()?.value,
      )
  }
}
