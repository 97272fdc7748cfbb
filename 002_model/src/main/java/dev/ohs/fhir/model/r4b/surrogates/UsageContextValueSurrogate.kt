/*
 * Converts a UsageContext choice value to and from a flat serializable form with one nullable
 * field per allowed type, each encoded by its own serializer. fromModel fills the fields from the
 * model's as… accessors, and toModel passes all four back to UsageContext.Value.from.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
data class UsageContextValueSurrogate(

  @Serializable(with = CodeableConceptSerializer::class)
  var valueCodeableConcept: CodeableConcept? = null,

  @Serializable(with = QuantitySerializer::class)
  var valueQuantity: Quantity? = null,

  @Serializable(with = RangeSerializer::class)
  var valueRange: Range? = null,

  @Serializable(with = ReferenceSerializer::class)
  var valueReference: Reference? = null,
) {
  /**
   * If UsageContext.Value.from returns null for the current field combination, the !! throws a
   * NullPointerException instead of producing a value.
   */
  fun toModel(): UsageContext.Value =
    UsageContext.Value.from(valueCodeableConcept, valueQuantity, valueRange, valueReference)!!

  companion object {
    /**
     * Any field whose as… call yields null, or whose wrapper's value is null, stays null in the
     * surrogate.
     */
    fun fromModel(model: UsageContext.Value) =
      UsageContextValueSurrogate(
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueQuantity = model.asQuantity()?.value,
        valueRange = model.asRange()?.value,
        valueReference = model.asReference()?.value,
      )
  }
}
