/*
 * Converts a MessageDefinition event, which is either a Coding or a URI, to and from a flat
 * serializable form. fromModel splits the URI into its string value and Element part, and toModel
 * joins them again through Uri.of.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.MessageDefinition
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MessageDefinitionEventSurrogate(
  @Serializable(with = CodingSerializer::class) var eventCoding: Coding? = null,
  var eventUri: String? = null,
  var _eventUri: Element? = null,
) {
  companion object {
    /**
     * The safe calls leave a field null when the event does not yield that variant.
     */
    fun fromModel(model: MessageDefinition.Event): MessageDefinitionEventSurrogate {
      return MessageDefinitionEventSurrogate(
        eventCoding = model.asCoding()?.value,
        eventUri = model.asUri()?.value?.value,
        _eventUri = model.asUri()?.value?.toElement(),
      )
    }
  }

  fun toModel(): MessageDefinition.Event {
    // The !! throws a NullPointerException whenever Event.from returns null.
    return MessageDefinition.Event.from(eventCoding, Uri.of(eventUri, _eventUri))!!
  }
}
