/*
 * Converts between the RelatedArtifact model and a flat serializable shape that splits each
 * primitive into a plain value field and an underscore-prefixed Element field, as in FHIR JSON.
 * toModel joins each value and element pair through that primitive type's of factory. fromModel
 * splits them again with value and toElement. Document and extension pass through unchanged,
 * except for how an empty extension list is stored.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.RelatedArtifact
import dev.ohs.fhir.model.r4b.Url
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a decoder can leave absent keys unset; extension entries and
 * document use their own custom serializers.
 */
@Serializable
public data class RelatedArtifactSurrogate(
  public var id: String? = null,
  public var extension:
    List<
      @Serializable(with = ExtensionSerializer::class)
      Extension
    >? =
    null,
  public var type: String? = null,
  public var _type: Element? = null,
  public var label: String? = null,
  public var _label: Element? = null,
  public var display: String? = null,
  public var _display: Element? = null,
  public var citation: String? = null,
  public var _citation: Element? = null,
  public var url: String? = null,
  public var _url: Element? = null,
  @Serializable(with = AttachmentSerializer::class) public var document: Attachment? = null,
  public var resource: String? = null,
  public var _resource: Element? = null,
) {
  /**
   * type is dereferenced with !!, so a surrogate whose type is null throws NullPointerException
   * here. A null extension becomes an empty list.
   */
  public fun toModel(): RelatedArtifact =
    RelatedArtifact(
      id = id,
      extension = extension ?: listOf(),
      type =
        Enumeration.of(
          value = RelatedArtifact.RelatedArtifactType.fromCode(type!!),
          element = _type,
        ),
      label =
        dev.ohs.fhir.model.r4b.String.of(
          value = label,
          element = _label,
        ),
      display =
        dev.ohs.fhir.model.r4b.String.of(
          value = display,
          element = _display,
        ),
      citation =
        Markdown.of(
          value = citation,
          element = _citation,
        ),
      url =
        Url.of(
          value = url,
          element = _url,
        ),
      document = document,
      resource =
        Canonical.of(
          value = resource,
          element = _resource,
        ),
    )

  public companion object {
    // An empty extension list is stored as null, the reverse of toModel's null-to-empty step. The
    // optional primitives use safe calls, so an absent label, display, citation, url or resource
    // leaves both its value and element fields null.
    public fun fromModel(model: RelatedArtifact): RelatedArtifactSurrogate =
      RelatedArtifactSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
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
