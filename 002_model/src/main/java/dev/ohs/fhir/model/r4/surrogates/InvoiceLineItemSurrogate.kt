/*
 * Converts an Invoice.LineItem to and from a flat serializable form. toModel turns absent lists
 * into empty ones and rebuilds sequence from its number plus its separate element, while fromModel
 * turns empty lists into null and splits sequence back into value and element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Invoice
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.serializers.InvoiceLineItemChargeItemSerializer
import kotlinx.serialization.Serializable

@Serializable
data class InvoiceLineItemSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  @Serializable(InvoiceLineItemChargeItemSerializer::class) var chargeItem: Invoice.LineItem.ChargeItem,
  var priceComponent: List<Invoice.LineItem.PriceComponent>? = null,
) {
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
    // An empty model list becomes null here and an empty list again in toModel, so empty and
    // absent lists come out the same.
    fun fromModel(model: Invoice.LineItem) =
      InvoiceLineItemSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        sequence = model.sequence?.value,
        _sequence = model.sequence?.toElement(),
        chargeItem = model.chargeItem,
        priceComponent = model.priceComponent.ifEmpty { null },
      )
  }
}
