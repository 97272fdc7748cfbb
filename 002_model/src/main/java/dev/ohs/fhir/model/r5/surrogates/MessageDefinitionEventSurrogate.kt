/*
 * Flattens the MessageDefinition.Event choice into separate serializable fields, a Coding or a Uri
 * string with its Element, and rebuilds the event from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.MessageDefinition
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageDefinitionEventSurrogate(
    var eventCoding: Coding? = null,
    var eventUri: String? = null,
    var _eventUri: Element? = null,
) {
  /**
   * The !! throws NullPointerException whenever MessageDefinition.Event.from returns null.
   */
  fun toModel() =
      MessageDefinition.Event.from(eventCoding, Uri.of(eventUri, _eventUri))!!

  companion object {
    /**
     * Any field whose as-call yields null stays null in the surrogate.
     */
    fun fromModel(model: MessageDefinition.Event) =
        MessageDefinitionEventSurrogate(
            model.asCoding()?.value,
            model.asUri()?.value?.value,
            model.asUri()?.value?.toElement(),
        )
  }
}
