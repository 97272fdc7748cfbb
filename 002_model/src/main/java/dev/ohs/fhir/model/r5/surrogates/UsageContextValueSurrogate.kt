/*
 * Flattens the UsageContext.Value choice into four nullable fields, one per allowed type, so
 * kotlinx.serialization can encode each with its own serializer. fromModel copies each typed
 * view's value into its field, and toModel rebuilds the choice from the fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.UsageContext
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input decodes as an absent field.
 */
@Serializable
internal data class UsageContextValueSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var valueCodeableConcept: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class) var valueQuantity: Quantity? = null,
  @Serializable(with = RangeSerializer::class) var valueRange: Range? = null,
  @Serializable(with = ReferenceSerializer::class) var valueReference: Reference? = null,
) {
  /**
   * If from returns null for the decoded fields, the !! throws a NullPointerException.
   */
  fun toModel(): UsageContext.Value =
    UsageContext.Value.from(valueCodeableConcept, valueQuantity, valueRange, valueReference)!!

  companion object {
    fun fromModel(model: UsageContext.Value) =
      UsageContextValueSurrogate(
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueQuantity = model.asQuantity()?.value,
        valueRange = model.asRange()?.value,
        valueReference = model.asReference()?.value,
      )
  }
}
