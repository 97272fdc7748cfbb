/*
 * Converts between the Citation.RelatesTo.Target choice value and a flat serializable form with
 * one nullable property per choice type. fromModel fills each property through the model's
 * as-accessors, and toModel rebuilds the choice from those properties.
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
internal data class CitationRelatesToTargetSurrogate(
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
   * Uri.of rejoins the primitive string with its _targetUri element. The !! throws
   * NullPointerException whenever Target.from returns null for the decoded combination.
   */
  fun toModel(): Citation.RelatesTo.Target = Citation.RelatesTo.Target.from(
    Uri.of(targetUri, _targetUri),
    targetIdentifier,
    targetReference,
    targetAttachment,
  )!!

  companion object {
    /**
     * A uri target is split in two: its string goes to targetUri and its element part to
     * _targetUri.
     */
    fun fromModel(model: Citation.RelatesTo.Target): CitationRelatesToTargetSurrogate = CitationRelatesToTargetSurrogate(
      targetUri = model.asUri()?.value?.value,
      _targetUri = model.asUri()?.value?.toElement(),
      targetIdentifier = model.asIdentifier()?.value,
      targetReference = model.asReference()?.value,
      targetAttachment = model.asAttachment()?.value,
    )
  }
}
