/*
 * Converts DocumentManifest.Related to and from a kotlinx.serialization surrogate whose fields are
 * all nullable with null defaults. fromModel turns empty extension lists into null and toModel
 * turns null back into empty lists, so an empty list and a missing field yield the same model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DocumentManifest
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DocumentManifestRelatedSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class) var identifier: Identifier? = null,
  @Serializable(with = ReferenceSerializer::class) var ref: Reference? = null,
) {

  /**
   * Missing extension lists become empty lists; identifier and ref pass through unchanged,
   * possibly null.
   */
  fun toModel(): DocumentManifest.Related =
    DocumentManifest.Related(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier,
      ref = ref,
    )

  companion object {

    // ifEmpty replaces an empty list with null, so an empty list is stored exactly like an absent
    // one.
    fun fromModel(model: DocumentManifest.Related): DocumentManifestRelatedSurrogate =
      DocumentManifestRelatedSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier,
        ref = model.ref,
      )
  }
}
