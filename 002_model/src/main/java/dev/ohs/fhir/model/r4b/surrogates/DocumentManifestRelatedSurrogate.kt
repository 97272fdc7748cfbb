/*
 * Mirrors DocumentManifest.Related as a flat kotlinx.serialization class, with Extension,
 * Identifier and Reference fields routed through their own serializers. toModel and fromModel
 * convert between the two, and the list fields are nullable here but non-null in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DocumentManifest
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DocumentManifestRelatedSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class) var identifier: Identifier? = null,
  @Serializable(with = ReferenceSerializer::class) var ref: Reference? = null,
) {
  fun toModel(): DocumentManifest.Related {
    // Missing extension or modifierExtension lists become empty lists, because the model takes
    // non-null lists.
    return DocumentManifest.Related(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      identifier,
      ref,
    )
  }

  companion object {
    fun fromModel(model: DocumentManifest.Related): DocumentManifestRelatedSurrogate {
      // Empty lists become null, so a Related with no extensions encodes those fields as null
      // rather than []. Decoding maps them back to empty lists.
      return DocumentManifestRelatedSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier,
        ref = model.ref,
      )
    }
  }
}
