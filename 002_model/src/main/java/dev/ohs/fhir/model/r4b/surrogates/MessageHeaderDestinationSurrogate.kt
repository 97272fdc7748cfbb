/*
 * Holds a message header destination in a flat serializable form and converts it to and from the
 * model. Each primitive field (name, endpoint) is split into a plain value string plus an
 * underscore-prefixed Element that carries its id and extensions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MessageHeader
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Url
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MessageHeaderDestinationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  @Serializable(ReferenceSerializer::class) var target: Reference? = null,
  var endpoint: String? = null,
  var _endpoint: Element? = null,
  @Serializable(ReferenceSerializer::class) var receiver: Reference? = null,
) {
  /**
   * Missing extension lists become empty lists. Both parts of each primitive are joined back
   * through its of factory; endpoint is asserted non-null, so a null from Url.of throws
   * NullPointerException.
   */
  fun toModel() =
    MessageHeader.Destination(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name),
      target = target,
      endpoint = Url.of(endpoint, _endpoint)!!,
      receiver = receiver,
    )

  companion object {
    // Empty extension lists map to null, the inverse of toModel. An absent name leaves both name
    // parts null, while endpoint is always filled from the model.
    fun fromModel(model: MessageHeader.Destination) =
      MessageHeaderDestinationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name?.value,
        _name = model.name?.toElement(),
        target = model.target,
        endpoint = model.endpoint.value,
        _endpoint = model.endpoint.toElement(),
        receiver = model.receiver,
      )
  }
}
