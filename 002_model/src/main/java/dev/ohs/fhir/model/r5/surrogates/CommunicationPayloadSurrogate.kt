/*
 * Mirrors a Communication.Payload as a flat serializable shape, converting with toModel and
 * fromModel and encoding content through CommunicationPayloadContentSerializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Communication
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CommunicationPayloadContentSerializer
import kotlinx.serialization.Serializable

@Suppress(
  "UNCHECKED_CAST",
)
@Serializable
public data class CommunicationPayloadSurrogate(
  public var id: kotlin.String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  @Serializable(with = CommunicationPayloadContentSerializer::class)
  public var content: Communication.Payload.Content,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null for them.
   */
  public fun toModel(): Communication.Payload = Communication.Payload(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    content = content,
  )

  public companion object {
    // Empty extension lists become null, inverting toModel; a payload without extensions
    // round-trips with those fields null, not empty.
    public fun fromModel(model: Communication.Payload): CommunicationPayloadSurrogate =
        CommunicationPayloadSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      content = model.content,
    )
  }
}
