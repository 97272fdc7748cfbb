/*
 * Maps a Communication payload content choice to and from three nullable properties for
 * kotlinx.serialization, each encoded with its own type's serializer. fromModel copies the value
 * of whichever as… accessor returns a result and leaves the rest null. toModel passes all three
 * back to Content.from to rebuild the choice.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Communication
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CommunicationPayloadContentSurrogate(
  @Serializable(
    with =
    AttachmentSerializer::class,
  )
  var contentAttachment: Attachment? = null,
  @Serializable(
    with =
    ReferenceSerializer::class,
  )
  var contentReference: Reference? = null,
  @Serializable(
    with =
    CodeableConceptSerializer::class,
  )
  var contentCodeableConcept: CodeableConcept? = null,
) {
  /**
   * The !! turns a null result from Content.from into a NullPointerException instead of returning
   * a null model.
   */
  fun toModel():
    Communication.Payload.Content =
    Communication.Payload.Content.from(contentAttachment, contentReference, contentCodeableConcept)!!

  companion object {
    fun fromModel(model: Communication.Payload.Content): CommunicationPayloadContentSurrogate {
      return CommunicationPayloadContentSurrogate(
        contentAttachment = model.asAttachment()?.value,
        contentReference = model.asReference()?.value,
        contentCodeableConcept = model.asCodeableConcept()?.value,
      )
    }
  }
}
