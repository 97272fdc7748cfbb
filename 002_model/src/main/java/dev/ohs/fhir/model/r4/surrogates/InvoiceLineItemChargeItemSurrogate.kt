/*
 * Converts a FHIR invoice line item's charge item choice between the model type and a serializable
 * surrogate with one nullable field per alternative. fromModel copies the model's alternatives
 * into the fields, and toModel rebuilds the model from them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Invoice
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class InvoiceLineItemChargeItemSurrogate(
    @Serializable(with = ReferenceSerializer::class)
    var chargeItemReference: Reference? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var chargeItemCodeableConcept: CodeableConcept? = null,
) {
    /**
     * If ChargeItem.from returns null for this pair of fields, the !! throws a
     * NullPointerException.
     */
    fun toModel(): Invoice.LineItem.ChargeItem {
        return Invoice.LineItem.ChargeItem.from(
            chargeItemReference,
            chargeItemCodeableConcept,
        )!!
    }

    companion object {
        /**
         * Each field is null when the matching as-call returns null.
         */
        fun fromModel(model: Invoice.LineItem.ChargeItem) = InvoiceLineItemChargeItemSurrogate(
            chargeItemReference = model.asReference()?.value,
            chargeItemCodeableConcept = model.asCodeableConcept()?.value,
        )
    }
}
