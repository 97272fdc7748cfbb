/*
 * Converts a SupplyRequest parameter value, a choice among codeable concept, quantity, range and
 * boolean, to and from a flat serializable form with one nullable field per alternative. The
 * boolean is split into its raw value and a companion Element, following FHIR JSON's
 * underscore-prefixed sibling pattern.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.SupplyRequest
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer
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
   * Boolean.of rejoins the two boolean halves before from picks the variant; the !! throws
   * NullPointerException if from yields null.
   */
  fun toModel(): SupplyRequest.Parameter.Value =
    SupplyRequest.Parameter.Value.from(
      valueCodeableConcept,
      valueQuantity,
      valueRange,
      dev.ohs.fhir.model.r4b.Boolean.of(valueBoolean, _valueBoolean),
    )!!

  companion object {
    /**
     * A field stays null when its asX accessor returns null; both boolean fields come from
     * asBoolean.
     */
    fun fromModel(model: SupplyRequest.Parameter.Value): SupplyRequestParameterValueSurrogate =
      SupplyRequestParameterValueSurrogate(
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueQuantity = model.asQuantity()?.value,
        valueRange = model.asRange()?.value,
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
      )
  }
}
