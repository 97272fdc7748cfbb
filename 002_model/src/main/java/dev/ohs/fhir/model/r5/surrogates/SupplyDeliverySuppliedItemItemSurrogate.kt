/*
 * Converts a SupplyDelivery supplied item's item value between the model and a serializable form
 * with one nullable field per option.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.SupplyDelivery
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SupplyDeliverySuppliedItemItemSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var itemCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var itemReference: Reference? = null,
) {
  fun toModel(): SupplyDelivery.SuppliedItem.Item {
    // The !! makes toModel throw a NullPointerException whenever from returns null.
    return SupplyDelivery.SuppliedItem.Item.from(
      this.itemCodeableConcept,
      this.itemReference,
    )!!
  }

  companion object {
    /**
     * Where an as-call returns null, the safe call leaves that field null.
     */
    fun fromModel(model: SupplyDelivery.SuppliedItem.Item) =
      SupplyDeliverySuppliedItemItemSurrogate(
        itemCodeableConcept = model.asCodeableConcept()?.value,
        itemReference = model.asReference()?.value,
      )
  }
}
