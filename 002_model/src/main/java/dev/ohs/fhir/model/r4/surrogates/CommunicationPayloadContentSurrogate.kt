/*
 * Flattens a Communication payload's content choice into separate nullable fields for
 * serialization, then rebuilds it on read; fromModel fills only the fields of the variant that is
 * set.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Communication
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CommunicationPayloadContentSurrogate(
  var contentString: String? = null,
  var _contentString: Element? = null,
  @Serializable(with = AttachmentSerializer::class) var contentAttachment: Attachment? = null,
  @Serializable(with = ReferenceSerializer::class)
  var contentReference: dev.ohs.fhir.model.r4.Reference? = null,
) {
  /**
   * The string value and its Element extension are merged by String.of before Content.from picks
   * the variant; the !! throws whenever from returns null.
   */
  public fun toModel(): Communication.Payload.Content =
    Communication.Payload.Content.from(
      dev.ohs.fhir.model.r4.String.of(contentString, _contentString),
      contentAttachment,
      contentReference,
    )!!

  public companion object {
    /**
     * Each asX() call gives null for other variants, so string content fills both contentString
     * and _contentString while the attachment and reference fields stay null.
     */
    fun fromModel(model: Communication.Payload.Content): CommunicationPayloadContentSurrogate =
      CommunicationPayloadContentSurrogate(
        contentString = model.asString()?.value?.value,
        _contentString = model.asString()?.value?.toElement(),
        contentAttachment = model.asAttachment()?.value,
        contentReference = model.asReference()?.value,
      )
  }
}
