/*
 * Mirrors the SupplyDelivery supplied-item choice value as a serializable class, with one nullable
 * field per alternative; fromModel spreads a model across these fields and toModel rebuilds it
 * through Item.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.SupplyDelivery
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SupplyDeliverySuppliedItemItemSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var itemCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var itemReference: Reference? = null
) {
  /**
   * The !! throws a NullPointerException whenever Item.from returns null for the given pair of
   * fields.
   */
  fun toModel(): SupplyDelivery.SuppliedItem.Item =
    SupplyDelivery.SuppliedItem.Item.from(
      itemCodeableConcept,
      itemReference
    )!!

  companion object {
    /**
     * When asCodeableConcept or asReference returns null, the ?. leaves that field null.
     */
    fun fromModel(model: SupplyDelivery.SuppliedItem.Item): SupplyDeliverySuppliedItemItemSurrogate =
      SupplyDeliverySuppliedItemItemSurrogate(
        itemCodeableConcept = model.asCodeableConcept()?.value,
        itemReference = model.asReference()?.value
      )
  }
}
