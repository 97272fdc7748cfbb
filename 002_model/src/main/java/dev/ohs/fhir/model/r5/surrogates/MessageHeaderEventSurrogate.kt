/*
 * Converts the MessageHeader.Event choice to a flat serializable form, with one field per
 * alternative plus an underscore field for the canonical's element data. fromModel splits an event
 * into these fields, and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.MessageHeader
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class MessageHeaderEventSurrogate(
  @Serializable(with = CodingSerializer::class) @SerialName("eventCoding") var eventCoding: Coding? = null,
  @SerialName("eventCanonical") var eventCanonical: String? = null,
  @SerialName("_eventCanonical") var _eventCanonical: Element? = null,
) {
  /**
   * The !! makes a null result from Event.from throw NullPointerException.
   */
  public fun toModel(): MessageHeader.Event =
    MessageHeader.Event.from(eventCoding, Canonical.of(eventCanonical, _eventCanonical))!!

  public companion object {
    /**
     * The canonical's string and its element part go into separate fields. Any alternative whose
     * accessor returns null stays null.
     */
    public fun fromModel(model: MessageHeader.Event): MessageHeaderEventSurrogate =
      MessageHeaderEventSurrogate(
        eventCoding = model.asCoding()?.value,
        eventCanonical = model.asCanonical()?.value?.value,
        _eventCanonical = model.asCanonical()?.value?.toElement(),
      )
  }
}
