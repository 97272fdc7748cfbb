/*
 * Converts a SupplyRequest parameter's choice-typed value to and from a flat object that
 * kotlinx.serialization can read and write, with one nullable property per alternative. fromModel
 * fills these properties from the model, and toModel passes them back to Value.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.SupplyRequest
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer

import kotlinx.serialization.Serializable

@Serializable
data class SupplyRequestParameterValueSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var valueCodeableConcept: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class) var valueQuantity: Quantity? = null,
  @Serializable(with = RangeSerializer::class) var valueRange: Range? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
) {
  /**
   * All properties go to Value.from, with the boolean and its _valueBoolean sibling combined by
   * one Boolean.of call; the !! throws NullPointerException whenever Value.from returns null.
   */
  fun toModel(): SupplyRequest.Parameter.Value {
    return SupplyRequest.Parameter.Value.from(
      valueCodeableConcept,
      valueQuantity,
      valueRange,
      dev.ohs.fhir.model.r4.Boolean.of(valueBoolean, _valueBoolean),
    )!!
  }

  companion object {
    /**
     * The boolean alternative is stored as two properties: its raw value and the Element returned
     * by toElement().
     */
    fun fromModel(model: SupplyRequest.Parameter.Value): SupplyRequestParameterValueSurrogate {
      return SupplyRequestParameterValueSurrogate(
        model.asCodeableConcept()?.value,
        model.asQuantity()?.value,
        model.asRange()?.value,
        model.asBoolean()?.value?.value,
        model.asBoolean()?.value?.toElement(),
      )
    }
  }
}
