/*
 * Converts an invoice line item's charge item between its model form and a flat serializable form
 * with one nullable field per alternative. fromModel fills these fields from the model, and
 * toModel rebuilds the model through from.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Invoice
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class InvoiceLineItemChargeItemSurrogate(
  @Serializable(with = ReferenceSerializer::class) public var chargeItemReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var chargeItemCodeableConcept: CodeableConcept? = null,
) {
  public fun toModel(): Invoice.LineItem.ChargeItem {
    // The !! throws NullPointerException whenever from returns null.
    return Invoice.LineItem.ChargeItem.from(this.chargeItemReference, this.chargeItemCodeableConcept)!!
  }

  public companion object {
    public fun fromModel(model: Invoice.LineItem.ChargeItem): InvoiceLineItemChargeItemSurrogate {
      return InvoiceLineItemChargeItemSurrogate(
        chargeItemReference = model.asReference()?.value,
        chargeItemCodeableConcept = model.asCodeableConcept()?.value,
      )
    }
  }
}
