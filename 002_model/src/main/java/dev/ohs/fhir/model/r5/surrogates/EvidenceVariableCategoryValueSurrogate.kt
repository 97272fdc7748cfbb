/*
 * Converts an evidence variable category's value between its model type and a flat serializable
 * form with one nullable property per allowed kind (CodeableConcept, Quantity or Range), each
 * written through its own serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.EvidenceVariable
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class EvidenceVariableCategoryValueSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var valueCodeableConcept: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class) var valueQuantity: Quantity? = null,
  @Serializable(with = RangeSerializer::class) var valueRange: Range? = null,
) {
  fun toModel(): EvidenceVariable.Category.Value {
    // The three fields are passed to from in this order, and the !! turns a null result into a
    // NullPointerException rather than returning no value.
    return EvidenceVariable.Category.Value.from(valueCodeableConcept, valueQuantity, valueRange)!!
  }

  companion object {
    fun fromModel(model: EvidenceVariable.Category.Value): EvidenceVariableCategoryValueSurrogate {
      val asCodeableConcept = model.asCodeableConcept()
      val asQuantity = model.asQuantity()
      val asRange = model.asRange()

      // Any accessor that returned null leaves its field null, so that property is left unset.
      return EvidenceVariableCategoryValueSurrogate(
        valueCodeableConcept = asCodeableConcept?.value,
        valueQuantity = asQuantity?.value,
        valueRange = asRange?.value,
      )
    }
  }
}
