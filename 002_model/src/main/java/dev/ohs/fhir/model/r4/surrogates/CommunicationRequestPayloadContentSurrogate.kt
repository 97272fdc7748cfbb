/*
 * Maps the payload content choice type to a flat kotlinx.serialization form with one nullable
 * field per variant, and back again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.CommunicationRequest
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CommunicationRequestPayloadContentSurrogate(
  var contentString: String? = null,
  var _contentString: Element? = null,
  @Serializable(with = AttachmentSerializer::class) var contentAttachment: Attachment? = null,
  @Serializable(with = ReferenceSerializer::class) var contentReference: Reference? = null,
) {
  companion object {
    /**
     * Each as-call yields null unless the model holds that variant, so only that variant's fields
     * are filled; a string is split into its raw value and its Element for the underscore-prefixed
     * JSON key.
     */
    fun fromModel(model: CommunicationRequest.Payload.Content) =
      CommunicationRequestPayloadContentSurrogate(
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
        model.asAttachment()?.value,
        model.asReference()?.value,
      )
  }

  /**
   * The !! throws NullPointerException if from returns null.
   */
  fun toModel(): CommunicationRequest.Payload.Content =
    CommunicationRequest.Payload.Content.from(
      dev.ohs.fhir.model.r4.String.of(contentString, _contentString),
      contentAttachment,
      contentReference,
    )!!
}
