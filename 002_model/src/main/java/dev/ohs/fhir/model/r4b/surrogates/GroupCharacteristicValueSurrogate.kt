/*
 * Converts a Group characteristic value between its model form and a flat serializable form with
 * one nullable field per value kind. toModel and fromModel are inverse mappings. The boolean kind
 * is split into its primitive value and its Element extension data, stored under the
 * underscore-prefixed field.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Boolean
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Group
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
data class GroupCharacteristicValueSurrogate(
  var valueCodeableConcept: CodeableConcept? = null,
  var valueBoolean: kotlin.Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueQuantity: Quantity? = null,
  var valueRange: Range? = null,
  var valueReference: Reference? = null,
) {
  /**
   * Boolean.of combines the primitive and its extension. If Value.from returns null, the !! throws
   * a NullPointerException.
   */
  fun toModel(): Group.Characteristic.Value =
    Group.Characteristic.Value.from(
      valueCodeableConcept,
      Boolean.of(valueBoolean, _valueBoolean),
      valueQuantity,
      valueRange,
      valueReference,
    )!!

  companion object {
    fun fromModel(model: Group.Characteristic.Value): GroupCharacteristicValueSurrogate =
      with(model) {
        // Any field whose asX() call returns null is left null.
        GroupCharacteristicValueSurrogate(
          valueCodeableConcept = this.asCodeableConcept()?.value,
          valueBoolean = this.asBoolean()?.value?.value,
          _valueBoolean = this.asBoolean()?.value?.toElement(),
          valueQuantity = this.asQuantity()?.value,
          valueRange = this.asRange()?.value,
          valueReference = this.asReference()?.value,
        )
      }
  }
}
