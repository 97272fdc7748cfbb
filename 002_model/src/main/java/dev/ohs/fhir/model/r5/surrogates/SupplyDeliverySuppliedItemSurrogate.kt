/*
 * Holds a supplied item in a serializable form with nullable extension lists and converts it both
 * ways, so empty lists are left out when written and come back as empty lists when read.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.SupplyDelivery.SuppliedItem
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.SupplyDeliverySuppliedItemItemSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SupplyDeliverySuppliedItemSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(QuantitySerializer::class) var quantity: Quantity? = null,
  @Serializable(SupplyDeliverySuppliedItemItemSerializer::class) var item: SuppliedItem.Item? = null,
) {

  /**
   * Missing extension lists become empty lists, so the model never sees null there; the other
   * fields are passed through unchanged.
   */
  fun toModel(): SuppliedItem =
    SuppliedItem(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      quantity = quantity,
      item = item,

    )

  companion object {
    fun fromModel(model: SuppliedItem): SupplyDeliverySuppliedItemSurrogate =
      with(model) {
        SupplyDeliverySuppliedItemSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          quantity = quantity,
          item = item,

        )
      }
  }
}
