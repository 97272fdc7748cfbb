/*
 * Holds a MessageHeader.Destination in JSON shape, where each primitive is split into a plain
 * value field and an underscore-prefixed Element field. toModel merges each pair back into a typed
 * value, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MessageHeader
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.String as R4String
import dev.ohs.fhir.model.r4.Url
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageHeaderDestinationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var target: Reference? = null,
  var endpoint: String? = null,
  var _endpoint: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var receiver: Reference? = null,
) {
  /**
   * Missing lists become empty lists. The !! makes the endpoint required: a NullPointerException
   * is thrown whenever Url.of returns null for endpoint and _endpoint.
   */
  fun toModel() =
    MessageHeader.Destination(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = R4String.of(name, _name),
      target = target,
      endpoint = Url.of(endpoint, _endpoint)!!,
      receiver = receiver,
    )

  companion object {
    // Reverses toModel. An empty extension list becomes null, and a missing name leaves both name
    // and _name null.
    fun fromModel(model: MessageHeader.Destination) =
      with(model) {
        MessageHeaderDestinationSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          name = name?.value,
          _name = name?.toElement(),
          target = target,
          endpoint = endpoint.value,
          _endpoint = endpoint.toElement(),
          receiver = receiver,
        )
      }
  }
}
