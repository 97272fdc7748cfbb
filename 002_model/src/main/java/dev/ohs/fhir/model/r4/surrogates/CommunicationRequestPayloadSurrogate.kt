/*
 * Holds a CommunicationRequest.Payload in a form kotlinx serialization can encode and decode:
 * fromModel runs before encoding and toModel after decoding. The model keeps extension lists
 * non-null, while here an empty list becomes null, so an empty list and an absent one share one
 * form.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CommunicationRequest
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.CommunicationRequestPayloadContentSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CommunicationRequestPayloadSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CommunicationRequestPayloadContentSerializer::class)
  var content: CommunicationRequest.Payload.Content,
) {
  /**
   * Null extension lists come back as empty lists.
   */
  fun toModel() =
    CommunicationRequest.Payload(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      content = content,
    )

  companion object {
    // Empty lists become null, so a payload with no extensions round-trips to empty lists again.
    fun fromModel(model: CommunicationRequest.Payload) =
      CommunicationRequestPayloadSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        content = model.content,
      )
  }

}
