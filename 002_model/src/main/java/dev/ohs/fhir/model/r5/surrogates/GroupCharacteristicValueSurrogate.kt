/*
 * Converts a Group characteristic's choice-typed value to and from a flat serializable form with
 * one nullable field per alternative: fromModel fills the fields, and toModel rebuilds the choice
 * from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Boolean
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Group
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Reference

import kotlinx.serialization.Serializable

@Serializable
internal data class GroupCharacteristicValueSurrogate(
  var valueCodeableConcept: CodeableConcept? = null,
  var valueBoolean: kotlin.Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueQuantity: Quantity? = null,
  var valueRange: Range? = null,
  var valueReference: Reference? = null,
) {
  companion object {
    fun fromModel(model: Group.Characteristic.Value): GroupCharacteristicValueSurrogate {
      // The boolean alternative is split in two, into its raw Kotlin value and an Element made
      // from the same object by toElement.
      val value = model.asBoolean()?.value?.value
      val element = model.asBoolean()?.value?.toElement()

      return GroupCharacteristicValueSurrogate(
        model.asCodeableConcept()?.value,
        value,
        element,
        model.asQuantity()?.value,
        model.asRange()?.value,
        model.asReference()?.value,
      )
    }
  }

  /**
   * Boolean.of joins the two boolean fields again, and the !! throws NullPointerException whenever
   * from returns null.
   */
  fun toModel(): Group.Characteristic.Value =
    Group.Characteristic.Value.from(
      valueCodeableConcept,
      Boolean.of(valueBoolean, _valueBoolean),
      valueQuantity,
      valueRange,
      valueReference,
    )!!
}
