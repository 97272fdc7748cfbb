/*
 * Flattens the Reference-or-CodeableConcept choice of Invoice.LineItem.ChargeItem into one
 * nullable field per option for kotlinx.serialization.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Invoice
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class InvoiceLineItemChargeItemSurrogate(
  @Serializable(with = ReferenceSerializer::class) var chargeItemReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class) var chargeItemCodeableConcept: CodeableConcept? = null,
) {

  /**
   * Rebuilds the choice with ChargeItem.from; if from returns null, the !! throws
   * NullPointerException.
   */
  fun toModel(): Invoice.LineItem.ChargeItem = Invoice.LineItem.ChargeItem.from(chargeItemReference, chargeItemCodeableConcept)!!

  companion object {
    /**
     * A null from asReference or asCodeableConcept leaves that field null.
     */
    fun fromModel(model: Invoice.LineItem.ChargeItem): InvoiceLineItemChargeItemSurrogate =
      InvoiceLineItemChargeItemSurrogate(
        chargeItemReference = model.asReference()?.value,
        chargeItemCodeableConcept = model.asCodeableConcept()?.value,
      )
  }
}
