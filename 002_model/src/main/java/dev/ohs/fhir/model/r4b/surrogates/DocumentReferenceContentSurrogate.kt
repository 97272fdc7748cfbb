/*
 * Mirrors DocumentReference.Content as a kotlinx-serializable data class, so a custom serializer
 * can decode into it and call toModel, or build it with fromModel and encode it. The nested values
 * go through their own serializers. attachment has no default, so input without it fails to
 * decode. toModel turns null extension lists into empty ones, and fromModel turns empty lists back
 * into null, the default that encoders can leave out.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.DocumentReference
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Surrogate used to initialize the fields of [DocumentReference.Content] when using custom
 * serializer
 */
@Serializable
public data class DocumentReferenceContentSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = AttachmentSerializer::class) public var attachment: Attachment,
  @Serializable(with = CodingSerializer::class) public var format: Coding? = null,
) {
  /** Converts this surrogate instance into the [DocumentReference.Content] instance. */
  public fun toModel(): DocumentReference.Content =
    DocumentReference.Content(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      attachment = attachment,
      format = format,
    )

  /**
   * A model whose extension list is empty becomes a surrogate with extension = null, and toModel
   * returns that to emptyList().
   */
  public companion object {
    /** Converts the given [DocumentReference.Content] model into a surrogate instance. */
    public fun fromModel(model: DocumentReference.Content): DocumentReferenceContentSurrogate =
      DocumentReferenceContentSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        attachment = model.attachment,
        format = model.format,
      )
  }
}
