/*
 * Converts Communication.Payload to and from a serializable surrogate, turning empty extension
 * lists into null and back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Communication
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CommunicationPayloadContentSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Content has no default, so decoding fails when it is absent.
 */
@Serializable
data class CommunicationPayloadSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CommunicationPayloadContentSerializer::class)
  var content: Communication.Payload.Content,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null there.
   */
  fun toModel(): Communication.Payload {
    return Communication.Payload(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      content = content,
    )
  }

  companion object {
    /**
     * Empty lists become null, so a payload without extensions round-trips to the same model.
     */
    fun fromModel(model: Communication.Payload): CommunicationPayloadSurrogate {
      return CommunicationPayloadSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        content = model.content,
      )
    }
  }
}
