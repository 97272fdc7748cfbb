/*
 * Converts a MessageDefinition.AllowedResponse to and from a flat serializable shape, where each
 * primitive is held as a raw value plus a separate Element for its id and extensions. toModel
 * joins each pair back together, and fromModel splits it apart.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.MessageDefinition
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MessageDefinitionAllowedResponseSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var message: String? = null,
    var _message: Element? = null,
    var situation: String? = null,
    var _situation: Element? = null,
){
    /**
     * Null lists become empty lists. The message field is required, because the !! throws
     * NullPointerException when Canonical.of returns null, while situation may stay null.
     */
    fun toModel(): MessageDefinition.AllowedResponse{
        return MessageDefinition.AllowedResponse(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            message = Canonical.of(message, _message)!!,
            situation = Markdown.of(situation, _situation),
        )
    }

    companion object{
        /**
         * Reverses toModel: empty lists become null, and an absent situation leaves both situation
         * fields null.
         */
        fun fromModel(model: MessageDefinition.AllowedResponse): MessageDefinitionAllowedResponseSurrogate{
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
