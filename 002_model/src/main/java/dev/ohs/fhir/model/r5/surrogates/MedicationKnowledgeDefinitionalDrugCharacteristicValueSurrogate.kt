/*
 * Converts a drug characteristic value, which holds one of several kinds, to and from a flat form
 * with one nullable field per kind for kotlinx serialization. fromModel fills each field from its
 * accessor, which may return null, and toModel rebuilds the value from those fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Base64Binary
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.Quantity

import kotlinx.serialization.Serializable

@Serializable
data class MedicationKnowledgeDefinitionalDrugCharacteristicValueSurrogate(
  var valueCodeableConcept: CodeableConcept? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueQuantity: Quantity? = null,
  var valueBase64Binary: String? = null,
  var _valueBase64Binary: Element? = null,
  var valueAttachment: Attachment? = null,
) {
  companion object {
    /**
     * String and base64 values are each split into the raw value and its toElement() data,
     * following FHIR JSON's underscore-prefixed convention for primitive extensions.
     */
    fun fromModel(model: MedicationKnowledge.Definitional.DrugCharacteristic.Value) =
      MedicationKnowledgeDefinitionalDrugCharacteristicValueSurrogate(
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueString = model.asString()?.value?.value,
        _valueString = model.asString()?.value?.toElement(),
        valueQuantity = model.asQuantity()?.value,
        valueBase64Binary = model.asBase64Binary()?.value?.value,
        _valueBase64Binary = model.asBase64Binary()?.value?.toElement(),
        valueAttachment = model.asAttachment()?.value,
      )
  }

  /**
   * The fully qualified FHIR String avoids kotlin.String. The !! throws if from returns null.
   */
  fun toModel() =
    MedicationKnowledge.Definitional.DrugCharacteristic.Value.from(
      valueCodeableConcept,
      dev.ohs.fhir.model.r5.String.of(valueString, _valueString),
      valueQuantity,
      Base64Binary.of(valueBase64Binary, _valueBase64Binary),
      valueAttachment,
    )!!
}
