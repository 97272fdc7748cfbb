/*
 * Converts between InventoryItem.Characteristic and a serializable form that marks absent
 * extension lists as null instead of empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.InventoryItem
import kotlinx.serialization.Serializable

@Serializable
data class InventoryItemCharacteristicSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var characteristicType: CodeableConcept,
  var value: InventoryItem.Characteristic.Value,
) {

  /**
   * A null extension or modifierExtension list becomes an empty list, so the model never holds
   * null there.
   */
  fun toModel(): InventoryItem.Characteristic =
    InventoryItem.Characteristic(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      characteristicType,
      value
    )

  companion object {
    // Empty lists map to null, and toModel turns them back into empty lists.
    fun fromModel(model: InventoryItem.Characteristic): InventoryItemCharacteristicSurrogate =
      InventoryItemCharacteristicSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        characteristicType = model.characteristicType,
        value = model.value,
      )
  }
}
