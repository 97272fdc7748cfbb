/*
 * Serializes the target of a citation's related artifact, a value that can be a uri, identifier,
 * reference or attachment, as flat nullable fields, converting to and from the model type. A uri
 * is stored in two parts: its string value in targetUri and its Element in _targetUri.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
data class CitationCitedArtifactRelatesToTargetSurrogate(
  var targetUri: String? = null,
  var _targetUri: Element? = null,
  @Serializable(with = IdentifierSerializer::class)
  var targetIdentifier: Identifier? = null,
  @Serializable(with = ReferenceSerializer::class)
  var targetReference: Reference? = null,
  @Serializable(with = AttachmentSerializer::class)
  var targetAttachment: Attachment? = null,
) {
  /**
   * Rejoins targetUri and _targetUri into one Uri, then passes all four candidates to Target.from;
   * the !! throws a NullPointerException whenever from returns null.
   */
  fun toModel(): Citation.CitedArtifact.RelatesTo.Target =
    Citation.CitedArtifact.RelatesTo.Target.from(
      Uri.of(targetUri, _targetUri),
      targetIdentifier,
      targetReference,
      targetAttachment,
    )!!

  companion object {
    /**
     * Each as* accessor is read separately, so any variant whose accessor returns null leaves its
     * field null; the uri accessor fills both targetUri and _targetUri.
     */
    fun fromModel(model: Citation.CitedArtifact.RelatesTo.Target) =
      CitationCitedArtifactRelatesToTargetSurrogate(
        model.asUri()?.value?.value,
        model.asUri()?.value?.toElement(),
        model.asIdentifier()?.value,
        model.asReference()?.value,
        model.asAttachment()?.value,
      )
  }
}
