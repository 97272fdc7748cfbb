/*
 * Converts the SupplyDelivery supplied-item choice to and from a serializable form with one
 * nullable field per alternative. fromModel fills whichever alternative the model yields, and
 * toModel rebuilds the choice from both fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.SupplyDelivery
import kotlinx.serialization.Serializable

@Serializable
internal data class SupplyDeliverySuppliedItemItemSurrogate(
    var itemCodeableConcept: CodeableConcept? = null,
    var itemReference: Reference? = null
) {
    companion object {
        fun fromModel(model: SupplyDelivery.SuppliedItem.Item): SupplyDeliverySuppliedItemItemSurrogate {
            return SupplyDeliverySuppliedItemItemSurrogate(
                model.asCodeableConcept()?.value,
                model.asReference()?.value
            )
        }
    }
    fun toModel(): SupplyDelivery.SuppliedItem.Item {
        // The !! throws a NullPointerException whenever from returns null for the decoded pair of
        // fields.
        return SupplyDelivery.SuppliedItem.Item.from(itemCodeableConcept, itemReference)!!
    }
}
