/*
 * Maps a MessageHeader event, a Coding-or-Uri choice, to and from flat serializable fields,
 * keeping the uri's string value and its element part apart.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.MessageHeader
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MessageHeaderEventSurrogate(
  @Serializable(with = CodingSerializer::class) var eventCoding: Coding? = null,
  var eventUri: String? = null,
  var _eventUri: Element? = null
) {
  /**
   * If Event.from yields null, the !! throws instead of returning a value.
   */
  fun toModel(): MessageHeader.Event =
    MessageHeader.Event.from(eventCoding, Uri.of(eventUri, _eventUri))!!

  companion object {
    /**
     * Where an as-call returns null, the fields for that branch of the choice stay null.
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
