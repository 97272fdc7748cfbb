/*
 * Converts a packaged medicinal product's batch identifier between its model form and a flat
 * serializable shape, with extensions and identifiers encoded by their own serializers; toModel
 * and fromModel map between the two forms.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.MedicinalProductPackaged
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer

import kotlinx.serialization.Serializable

/**
 * outerPackaging has no default, so decoding fails when it is absent, while every other field may
 * be missing.
 */
@Serializable
internal data class MedicinalProductPackagedBatchIdentifierSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class)
  var outerPackaging: Identifier,
  @Serializable(with = IdentifierSerializer::class)
  var immediatePackaging: Identifier? = null,
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null lists.
   */
  fun toModel(): MedicinalProductPackaged.BatchIdentifier = MedicinalProductPackaged.BatchIdentifier(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    outerPackaging = outerPackaging,
    immediatePackaging = immediatePackaging,
  )

  internal companion object {
    // Empty lists become null, the reverse of toModel, so a round trip still yields empty lists.
    fun fromModel(model: MedicinalProductPackaged.BatchIdentifier): MedicinalProductPackagedBatchIdentifierSurrogate = MedicinalProductPackagedBatchIdentifierSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      outerPackaging = model.outerPackaging,
      immediatePackaging = model.immediatePackaging,
    )
  }
}
