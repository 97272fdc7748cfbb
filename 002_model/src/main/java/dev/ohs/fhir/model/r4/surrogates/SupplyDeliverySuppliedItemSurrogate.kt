/*
 * Converts a SupplyDelivery.SuppliedItem to and from a flat serializable form, routing quantity
 * and item through their dedicated serializers. Extension lists are normalised at the boundary:
 * empty becomes null when leaving the model, and null becomes empty when entering it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.SupplyDelivery
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.SupplyDeliverySuppliedItemItemSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class SupplyDeliverySuppliedItemSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  @Serializable(QuantitySerializer::class)
  public var quantity: Quantity? = null,
  @Serializable(SupplyDeliverySuppliedItemItemSerializer::class)
  public var item: SupplyDelivery.SuppliedItem.Item? = null
) {
  /**
   * Null lists from decoding become empty lists, so the built model never receives null for either
   * extension list.
   */
  public fun toModel(): SupplyDelivery.SuppliedItem = SupplyDelivery.SuppliedItem(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    quantity = quantity,
    item = item
  )

  public companion object {
    // takeIf turns an empty list into null, the constructor default, so an empty and a missing
    // list give the same surrogate; toModel then restores an empty list.
    public fun fromModel(model: SupplyDelivery.SuppliedItem): SupplyDeliverySuppliedItemSurrogate =
        SupplyDeliverySuppliedItemSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      quantity = model.quantity,
      item = model.item
    )
  }
}
