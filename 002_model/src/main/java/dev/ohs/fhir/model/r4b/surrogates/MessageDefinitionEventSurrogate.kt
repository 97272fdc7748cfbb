/*
 * Converts a MessageDefinition.Event choice to and from a flat serializable form, holding the
 * coding and the URI in separate nullable fields, with the URI's Element part kept under
 * "_eventUri".
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.MessageDefinition
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageDefinitionEventSurrogate(
  @Serializable(with = CodingSerializer::class) var eventCoding: Coding? = null,
  @SerialName("eventUri") var eventUri: String? = null,
  @SerialName("_eventUri") var _eventUri: Element? = null,
) {
  companion object {
    /**
     * Whichever of asCoding or asUri yields null leaves its fields null, and the URI is split into
     * its string value and its Element.
     */
    fun fromModel(model: MessageDefinition.Event): MessageDefinitionEventSurrogate {
      return MessageDefinitionEventSurrogate(
        eventCoding = model.asCoding()?.value,
        eventUri = model.asUri()?.value?.value,
        _eventUri = model.asUri()?.value?.toElement(),
      )
    }
  }

  /**
   * The !! throws a NullPointerException whenever Event.from returns null.
   */
  fun toModel(): MessageDefinition.Event {
    return MessageDefinition.Event.from(
      codingValue = eventCoding,
      uriValue = Uri.of(eventUri, _eventUri),
    )!!
  }
}
