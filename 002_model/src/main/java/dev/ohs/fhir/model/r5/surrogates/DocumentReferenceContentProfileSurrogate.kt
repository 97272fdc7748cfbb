/*
 * Converts a DocumentReference content profile between its model form, whose extension lists are
 * non-null, and a serializable form that holds absent extension lists as null and serializes the
 * value with a dedicated serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DocumentReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.DocumentReferenceContentProfileValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DocumentReferenceContentProfileSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = DocumentReferenceContentProfileValueSerializer::class)
  var value: DocumentReference.Content.Profile.Value,
) {
  /**
   * Null extension lists become empty lists.
   */
  fun toModel(): DocumentReference.Content.Profile =
    DocumentReference.Content.Profile(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      value = value,
    )

  companion object {
    // Empty extension lists become null, so an empty list becomes null here and returns as an
    // empty list from toModel.
    fun fromModel(
      model: DocumentReference.Content.Profile,
    ): DocumentReferenceContentProfileSurrogate =
      DocumentReferenceContentProfileSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        value = model.value,
      )
  }
}
