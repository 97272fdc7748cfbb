/*
 * Carries an Invoice line item between its serialized form and the model, converting both ways;
 * fromModel and toModel mirror each other, so a change to one field needs matching changes in
 * both.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Invoice
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.serializers.InvoiceLineItemChargeItemSerializer
import kotlinx.serialization.Serializable

/**
 * chargeItem has no default, so decoding fails without it, and it is read and written through the
 * custom charge item serializer.
 */
@Serializable
internal data class InvoiceLineItemSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  @Serializable(InvoiceLineItemChargeItemSerializer::class)
  var chargeItem: Invoice.LineItem.ChargeItem,
  var priceComponent: List<Invoice.LineItem.PriceComponent>? = null,
) {
    /**
     * Null lists become empty lists, and the sequence value and its element are joined into one
     * PositiveInt.
     */
    fun toModel(): Invoice.LineItem =
      Invoice.LineItem(
        id = id,
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        sequence = PositiveInt.of(sequence, _sequence),
        chargeItem = chargeItem,
        priceComponent = priceComponent.orEmpty(),
      )

    companion object {
      // Empty lists become null, which toModel turns back into empty lists, and the sequence is
      // split into its value and element parts.
      fun fromModel(model: Invoice.LineItem): InvoiceLineItemSurrogate =
        InvoiceLineItemSurrogate(
          id = model.id,
          extension = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
          sequence = model.sequence?.value,
          _sequence = model.sequence?.toElement(),
          chargeItem = model.chargeItem,
          priceComponent = model.priceComponent.takeIf { it.isNotEmpty() },
        )
    }
}
