/*
 * Gives a message definition's allowed response a flat serializable form, where each primitive is
 * split into a raw value field and an underscore-prefixed Element field. toModel joins each pair
 * back into a typed value and turns null extension lists into empty lists, and fromModel does the
 * reverse.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.MessageDefinition
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class MessageDefinitionAllowedResponseSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var message: String? = null,
  public var _message: Element? = null,
  public var situation: String? = null,
  public var _situation: Element? = null,
) {
  public fun toModel(): MessageDefinition.AllowedResponse {
    // The !! on message makes this throw a NullPointerException whenever Canonical.of returns null
    // for the message pair, while situation may stay null.
    return dev.ohs.fhir.model.r5.MessageDefinition.AllowedResponse(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      message = Canonical.of(this.message, this._message)!!,
      situation = Markdown.of(this.situation, this._situation),
    )
  }

  public companion object {
    public fun fromModel(model: MessageDefinition.AllowedResponse):
        MessageDefinitionAllowedResponseSurrogate {
      // Empty extension lists become null, so a round trip gives back empty lists rather than
      // nulls.
      return MessageDefinitionAllowedResponseSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        message = model.message.value,
        _message = model.message.toElement(),
        situation = model.situation?.value,
        _situation = model.situation?.toElement(),
      )
    }
  }
}
