/*
 * Converts a packaged product's contained item between the model type and a serializable form.
 * Lists that are empty in the model become null here, and null lists become empty on the way back,
 * so both round-trip as empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PackagedProductDefinition
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer

import kotlinx.serialization.Serializable

/**
 * Only item has no default, so decoding input that lacks it fails with a missing-field error,
 * while every other property falls back to null.
 */
@Serializable
data class PackagedProductDefinitionPackagingContainedItemSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableReferenceSerializer::class)
  var item: CodeableReference,
  @Serializable(QuantitySerializer::class) var amount: Quantity? = null,
) {
  /**
   * orEmpty turns an absent extension list into an empty one, so the model never sees null lists.
   */
  fun toModel(): PackagedProductDefinition.Packaging.ContainedItem =
    PackagedProductDefinition.Packaging.ContainedItem(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      item = item,
      amount = amount,
    )

  companion object {
    fun fromModel(
      model: PackagedProductDefinition.Packaging.ContainedItem,
    ): PackagedProductDefinitionPackagingContainedItemSurrogate =
      with(model) {
        PackagedProductDefinitionPackagingContainedItemSurrogate(
          id = this@with.id,
          extension = this@with.extension.takeIf { it.isNotEmpty() },
          modifierExtension = this@with.modifierExtension.takeIf { it.isNotEmpty() },
          item = this@with.item,
          amount = this@with.amount,
        )
      }
  }
}
