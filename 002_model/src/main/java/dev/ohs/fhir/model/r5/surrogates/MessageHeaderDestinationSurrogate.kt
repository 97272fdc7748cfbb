/*
 * Converts a message header destination between its model class and a flat serializable form,
 * which splits the primitive name into a plain value and a separate element part. toModel rebuilds
 * the model from these fields, and fromModel flattens a model back into them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MessageHeader
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.String
import kotlinx.serialization.Serializable

@Serializable
public data class MessageHeaderDestinationSurrogate(
  public var id: kotlin.String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var endpoint: MessageHeader.Destination.Endpoint? = null,
  public var name: kotlin.String? = null,
  public var _name: Element? = null,
  public var target: Reference? = null,
  public var receiver: Reference? = null,
) {
  /**
   * Null extension lists become empty lists, and String.of recombines the name value with its
   * element part.
   */
  public fun toModel(): MessageHeader.Destination =
    MessageHeader.Destination(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      endpoint = endpoint,
      name = String.of(name, _name),
      target = target,
      receiver = receiver,
    )

  public companion object {
    // Empty extension lists are stored as null, which toModel turns back into empty lists; a null
    // name leaves both name and _name null.
    public fun fromModel(model: MessageHeader.Destination): MessageHeaderDestinationSurrogate =
      MessageHeaderDestinationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        endpoint = model.endpoint,
        name = model.name?.value,
        _name = model.name?.toElement(),
        target = model.target,
        receiver = model.receiver,
      )
  }
}
