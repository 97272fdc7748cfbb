/*
 * Converts a MessageHeader event between its model choice type and a serializable flat form with
 * separate Coding and URI fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.MessageHeader
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageHeaderEventSurrogate(
  var eventCoding: Coding? = null,
  var eventUri: String? = null,
  var _eventUri: Element? = null,
) {
  fun toModel(): MessageHeader.Event {
    // The !! turns a null result from MessageHeader.Event.from into a NullPointerException.
    return MessageHeader.Event.from(codingValue = eventCoding, uriValue = Uri.of(eventUri, _eventUri))!!
  }

  companion object {
    /**
     * The URI is split into its string and toElement parts, stored as eventUri and _eventUri.
     */
    fun fromModel(model: MessageHeader.Event): MessageHeaderEventSurrogate {
      return MessageHeaderEventSurrogate(
        eventCoding = model.asCoding()?.value,
        eventUri = model.asUri()?.value?.value,
        _eventUri = model.asUri()?.value?.toElement()
      )
    }
  }
}
