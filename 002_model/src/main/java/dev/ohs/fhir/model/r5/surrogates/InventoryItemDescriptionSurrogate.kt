/*
 * Converts an inventory item description between the serializable flat form and the model type.
 * Each primitive travels as a value field plus an underscore-prefixed Element field; toModel joins
 * each pair back together, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.InventoryItem
import kotlinx.serialization.Serializable

@Serializable
internal data class InventoryItemDescriptionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var language: String? = null,
  var _language: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
) {
  fun toModel(): InventoryItem.Description =
    InventoryItem.Description(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      language = language?.let {
        // If language is null, _language is ignored even when it is set. Otherwise the code is
        // resolved through CommonLanguages.fromCode.
        Enumeration.of(InventoryItem.CommonLanguages.fromCode(it), _language)
      },
      description = dev.ohs.fhir.model.r5.String.of(description, _description),
    )

  companion object {
    fun fromModel(model: InventoryItem.Description): InventoryItemDescriptionSurrogate =
      with(model) {
        InventoryItemDescriptionSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          language = language?.value?.code,
          _language = language?.toElement(),
          description = description?.value,
          _description = description?.toElement(),
        )
      }
  }
}
