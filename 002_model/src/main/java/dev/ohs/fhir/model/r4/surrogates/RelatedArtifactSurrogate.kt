/*
 * Converts between the RelatedArtifact model and a flat serializable form where each primitive is
 * split into a plain value field and an underscore-prefixed Element field. toModel joins each pair
 * back into a wrapped value, and fromModel splits them apart again. The extension list is emitted
 * as null when empty and read back as an empty list when missing.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.RelatedArtifact
import dev.ohs.fhir.model.r4.Url
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * The document field has no underscore partner because it is a complex type, so it is passed
 * through whole using its own serializer.
 */
@Serializable
data class RelatedArtifactSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var label: String? = null,
  var _label: Element? = null,
  var display: String? = null,
  var _display: Element? = null,
  var citation: String? = null,
  var _citation: Element? = null,
  var url: String? = null,
  var _url: Element? = null,
  @Serializable(with = AttachmentSerializer::class) var document: Attachment? = null,
  var resource: String? = null,
  var _resource: Element? = null,
) {
  /**
   * Requires type to be present: the non-null assertion throws if it is missing, even when _type
   * is set.
   */
  fun toModel(): RelatedArtifact {
    return RelatedArtifact(
      id = id,
      extension = extension ?: listOf(),
      type = Enumeration.of(RelatedArtifact.RelatedArtifactType.fromCode(`type`!!), _type),
      label = dev.ohs.fhir.model.r4.String.of(label, _label),
      display = dev.ohs.fhir.model.r4.String.of(display, _display),
      citation = Markdown.of(citation, _citation),
      url = Url.of(url, _url),
      document = document,
      resource = Canonical.of(resource, _resource),
    )
  }

  companion object {
    /**
     * Optional fields use safe calls, so an absent label, display, citation, url or resource
     * leaves both halves of its pair null.
     */
    fun fromModel(model: RelatedArtifact): RelatedArtifactSurrogate {
      return RelatedArtifactSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        label = model.label?.value,
        _label = model.label?.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
        citation = model.citation?.value,
        _citation = model.citation?.toElement(),
        url = model.url?.value,
        _url = model.url?.toElement(),
        document = model.document,
        resource = model.resource?.value,
        _resource = model.resource?.toElement(),
      )
    }
  }
}
