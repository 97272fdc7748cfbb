/*
 * Mirrors Communication.Payload as a serializable shape and converts it both ways; the content
 * value passes through unchanged and is encoded by its own serializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Communication
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.CommunicationPayloadContentSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CommunicationPayloadSurrogate(
  var id: String? = null,

  var extension: List<Extension>? = null,

  var modifierExtension: List<Extension>? = null,

  @Serializable(CommunicationPayloadContentSerializer::class)
  var content: Communication.Payload.Content
) {
  /**
   * Null extension lists become empty lists, so the model never holds null lists.
   */
  fun toModel(): Communication.Payload {
    return Communication.Payload(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      content = content
    )
  }
  companion object {
    /**
     * Empty extension lists become null, so a surrogate round trip turns null into an empty list
     * and back into null.
     */
    fun fromModel(model: Communication.Payload): CommunicationPayloadSurrogate {
      return CommunicationPayloadSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        content = model.content
      )
    }
  }
}
