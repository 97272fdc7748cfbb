/*
 * Converts the EvidenceVariable characteristic's choice-typed Value to and from a flat
 * serializable form with one nullable property per allowed type. fromModel copies what the model
 * holds into the matching properties, and toModel passes every property back to Value.from to
 * rebuild the choice. The boolean and id choices are primitives, so each is split into a raw value
 * plus an underscore-prefixed Element.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.EvidenceVariable
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
data class EvidenceVariableCharacteristicDefinitionByTypeAndValueValueSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var valueCodeableConcept: CodeableConcept? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  @Serializable(with = QuantitySerializer::class)
  var valueQuantity: Quantity? = null,
  @Serializable(with = RangeSerializer::class)
  var valueRange: Range? = null,
  @Serializable(with = ReferenceSerializer::class)
  var valueReference: Reference? = null,
  var valueId: String? = null,
  var _valueId: Element? = null,
) {
  companion object {
    /**
     * Every accessor call is chained with ?., so a property stays null when its accessor returns
     * null. Boolean and id each fill both their raw value and their underscore Element from the
     * same accessor result.
     */
    fun fromModel(model: EvidenceVariable.Characteristic.DefinitionByTypeAndValue.Value): EvidenceVariableCharacteristicDefinitionByTypeAndValueValueSurrogate {
      return EvidenceVariableCharacteristicDefinitionByTypeAndValueValueSurrogate(
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueQuantity = model.asQuantity()?.value,
        valueRange = model.asRange()?.value,
        valueReference = model.asReference()?.value,
        valueId = model.asId()?.value?.value,
        _valueId = model.asId()?.value?.toElement(),
      )
    }
  }

  fun toModel(): EvidenceVariable.Characteristic.DefinitionByTypeAndValue.Value {
    // Boolean.of and Id.of rejoin each raw value with its Element. Value.from returns a nullable
    // result, and the !! turns a null into a NullPointerException instead of letting toModel
    // return null.
    return EvidenceVariable.Characteristic.DefinitionByTypeAndValue.Value.from(
      codeableConceptValue = valueCodeableConcept,
      booleanValue = dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
      quantityValue = valueQuantity,
      rangeValue = valueRange,
      referenceValue = valueReference,
      idValue = Id.of(valueId, _valueId),
    )!!
  }
}
