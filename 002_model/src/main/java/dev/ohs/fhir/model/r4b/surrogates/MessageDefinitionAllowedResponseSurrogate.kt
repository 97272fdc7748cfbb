/*
 * Converts a MessageDefinition.AllowedResponse to and from a flat serializable form, where each
 * primitive is held as a raw value plus an underscore-prefixed Element; toModel and fromModel
 * mirror each other field by field.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.MessageDefinition
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MessageDefinitionAllowedResponseSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var message: String? = null,
  var _message: Element? = null,
  var situation: String? = null,
  var _situation: Element? = null
) {

  /**
   * Null extension lists become empty lists. If Canonical.of returns null for message, the !!
   * throws NullPointerException, so a missing message fails here, while situation may stay null.
   */
  fun toModel(): MessageDefinition.AllowedResponse =
    MessageDefinition.AllowedResponse(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      message = Canonical.of(message, _message)!!,
      situation = Markdown.of(situation, _situation)
    )

  companion object {
    // takeIf turns empty extension lists into null, the inverse of orEmpty in toModel.
    fun fromModel(model: MessageDefinition.AllowedResponse) =
      MessageDefinitionAllowedResponseSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        message = model.message.value,
        _message = model.message.toElement(),
        situation = model.situation?.value,
        _situation = model.situation?.toElement()
      )
  }
}
