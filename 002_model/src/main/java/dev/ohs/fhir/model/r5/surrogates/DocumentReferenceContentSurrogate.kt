/*
 * Converts a document reference content element between its model form and a serializable form.
 * toModel turns any null list into an empty one. fromModel turns any empty list back into null. So
 * the model always holds lists, while the serialized form holds null where a list has no items.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.DocumentReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r5.serializers.DocumentReferenceContentProfileSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * The attachment field has no default, so kotlinx.serialization rejects input that lacks it. The
 * other fields may be absent.
 */
@Serializable
public data class DocumentReferenceContentSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = AttachmentSerializer::class) public var attachment: Attachment,
  public var profile:
    List<
      @Serializable(with = DocumentReferenceContentProfileSerializer::class)
      DocumentReference.Content.Profile
    >? =
    null,
) {
  /**
   * The id and attachment are passed through as they are. A null profile becomes an empty list.
   */
  public fun toModel(): DocumentReference.Content =
    DocumentReference.Content(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      attachment = attachment,
      profile = profile ?: emptyList(),
    )

  public companion object {
    // ifEmpty keeps a non-empty list as it is. An empty list becomes null.
    public fun fromModel(model: DocumentReference.Content): DocumentReferenceContentSurrogate =
      with(model) {
        DocumentReferenceContentSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          attachment = attachment,
          profile = profile.ifEmpty { null },
        )
      }
  }
}
