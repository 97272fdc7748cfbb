/*
 * Maps the drug-characteristic Value choice to a serializable form and back, holding each variant
 * in its own nullable field, with primitive variants split into a raw value and an
 * underscore-prefixed Element. fromModel fills the fields from the model, and toModel rebuilds the
 * model from them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Base64Binary
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.Quantity
import kotlinx.serialization.Serializable

@Serializable
data class MedicationKnowledgeDrugCharacteristicValueSurrogate(
  var valueCodeableConcept: CodeableConcept? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueQuantity: Quantity? = null,
  var valueBase64Binary: String? = null,
  var _valueBase64Binary: Element? = null,
) {
  companion object {
    /**
     * Each asX accessor is queried separately. Where one gives null, its fields stay null, and a
     * primitive's value and Element come from the same accessor.
     */
    fun fromModel(model: MedicationKnowledge.DrugCharacteristic.Value) =
      MedicationKnowledgeDrugCharacteristicValueSurrogate(
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueString = model.asString()?.value?.value,
        _valueString = model.asString()?.value?.toElement(),
        valueQuantity = model.asQuantity()?.value,
        valueBase64Binary = model.asBase64Binary()?.value?.value,
        _valueBase64Binary = model.asBase64Binary()?.value?.toElement(),
      )
  }

  /**
   * String.of and Base64Binary.of merge each raw value with its Element. The trailing !! throws a
   * NullPointerException if from returns null.
   */
  fun toModel(): MedicationKnowledge.DrugCharacteristic.Value =
    MedicationKnowledge.DrugCharacteristic.Value.from(
      valueCodeableConcept,
      dev.ohs.fhir.model.r4b.String.of(valueString, _valueString),
      valueQuantity,
      Base64Binary.of(valueBase64Binary, _valueBase64Binary),
    )!!
}
