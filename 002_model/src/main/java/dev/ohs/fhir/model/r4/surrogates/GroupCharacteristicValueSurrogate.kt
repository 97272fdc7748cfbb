/*
 * Gives a group characteristic's choice value a flat serializable shape, with one nullable
 * property per allowed type, and converts it to and from the model's Group.Characteristic.Value.
 * Decoding fills the properties, then toModel builds the model; fromModel goes the other way. The
 * boolean value is split into its raw value and a separate Element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Boolean
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Group
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
data class GroupCharacteristicValueSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var valueCodeableConcept: CodeableConcept? = null,
  var valueBoolean: kotlin.Boolean? = null,
  var _valueBoolean: Element? = null,
  @Serializable(with = QuantitySerializer::class)
  var valueQuantity: Quantity? = null,
  @Serializable(with = RangeSerializer::class)
  var valueRange: Range? = null,
  @Serializable(with = ReferenceSerializer::class)
  var valueReference: Reference? = null,
) {
  /**
   * Boolean.of joins the raw boolean with its Element before Value.from picks the variant; if from
   * returns null, the !! throws NullPointerException.
   */
  fun toModel(): Group.Characteristic.Value {
    return Group.Characteristic.Value.from(
      valueCodeableConcept,
      Boolean.of(valueBoolean, _valueBoolean),
      valueQuantity,
      valueRange,
      valueReference,
    )!!
  }
  companion object {
    /**
     * Any as* call that returns null leaves its field null, and both boolean fields come from the
     * one asBoolean() result.
     */
    fun fromModel(model: Group.Characteristic.Value): GroupCharacteristicValueSurrogate {
      return GroupCharacteristicValueSurrogate(
        model.asCodeableConcept()?.value,
        model.asBoolean()?.value?.value,
        model.asBoolean()?.value?.toElement(),
        model.asQuantity()?.value,
        model.asRange()?.value,
        model.asReference()?.value,
      )
    }
  }
}
