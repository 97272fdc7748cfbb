/*
 * Converts InventoryItem.Association to and from a serializable form whose optional extension
 * lists may be null. toModel turns a null list into an empty one, and fromModel turns an empty
 * list back into null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.InventoryItem
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * associationType, relatedItem and quantity have no defaults, so decoding fails if any of them is
 * absent.
 */
@Serializable
data class InventoryItemAssociationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var associationType: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class) var relatedItem: Reference,
  @Serializable(with = RatioSerializer::class) var quantity: Ratio,
) {
  /**
   * Builds the model directly from the fields; an absent extension or modifierExtension becomes
   * listOf(), so the model never holds a null list.
   */
  fun toModel() =
    InventoryItem.Association(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      associationType = associationType,
      relatedItem = relatedItem,
      quantity = quantity,
    )

  companion object {
    // ifEmpty maps an empty list to null, matching the property's default, while a non-empty list
    // is passed through as is.
    fun fromModel(model: InventoryItem.Association) =
      InventoryItemAssociationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        associationType = model.associationType,
        relatedItem = model.relatedItem,
        quantity = model.quantity,
      )
  }
}
