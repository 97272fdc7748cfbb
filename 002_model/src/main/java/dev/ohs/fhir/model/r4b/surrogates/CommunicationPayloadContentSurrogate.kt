/*
 * Converts a Communication payload content choice to and from a flat set of nullable fields for
 * kotlinx serialization, keeping the string value and its element data in separate fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Communication
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class CommunicationPayloadContentSurrogate(
  var contentString: String? = null,
  var _contentString: Element? = null,
  var contentAttachment: Attachment? = null,
  var contentReference: Reference? = null
) {
  companion object {
    /**
     * The string branch is read twice: once for its raw value and once for its element data, which
     * goes into _contentString.
     */
    fun fromModel(model: Communication.Payload.Content): CommunicationPayloadContentSurrogate{
        return CommunicationPayloadContentSurrogate(
          contentString = model.asString()?.value?.value,
          _contentString =  model.asString()?.value?.toElement(),
          contentAttachment = model.asAttachment()?.value,
          contentReference = model.asReference()?.value
      )
    }
  }
  /**
   * Throws NullPointerException when Content.from returns null.
   */
  fun toModel(): Communication.Payload.Content =
        Communication.Payload.Content.from(
            dev.ohs.fhir.model.r4b.String.of(contentString, _contentString),
            contentAttachment,
            contentReference
        )!!
}
