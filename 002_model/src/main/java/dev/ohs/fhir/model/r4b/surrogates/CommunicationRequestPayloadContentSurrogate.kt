/*
 * Converts a CommunicationRequest payload content choice to and from a flat serializable form that
 * has one nullable field per choice type, with the string choice split into its raw value and its
 * Element data.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.CommunicationRequest
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
data class CommunicationRequestPayloadContentSurrogate(
  var contentString: String? = null,
  var _contentString: Element?=null,
  var contentAttachment: Attachment? = null,
  var contentReference: Reference? = null
) {
  /**
   * Rebuilds one String from the value and its element, then lets Content.from choose the variant;
   * the !! throws if from returns null.
   */
  fun toModel(): CommunicationRequest.Payload.Content =
    CommunicationRequest.Payload.Content.from(
      dev.ohs.fhir.model.r4b.String.of(contentString, _contentString),
      contentAttachment,
      contentReference
    )!!
  companion object {
    /**
     * Each field is filled from its matching as-accessor, and the safe calls leave a field null
     * when that accessor returns null.
     */
    fun fromModel(model: CommunicationRequest.Payload.Content) =
      CommunicationRequestPayloadContentSurrogate(
        contentString = model.asString()?.value?.value,
          _contentString = model.asString()?.value?.toElement(),
        contentAttachment = model.asAttachment()?.value,
        contentReference = model.asReference()?.value
      )
  }
}
