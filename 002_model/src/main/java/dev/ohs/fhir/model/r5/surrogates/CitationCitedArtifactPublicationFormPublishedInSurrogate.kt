/*
 * Maps the published-in details of a citation's cited artifact publication form to and from a flat
 * serializable shape. In that shape each string field is carried as a raw value plus an
 * underscore-prefixed element. toModel builds the model type from the shape, and fromModel builds
 * the shape from the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so any property may be absent.
 */
@Serializable
public data class CitationCitedArtifactPublicationFormPublishedInSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var type: CodeableConcept? = null,
  public var identifier: List<Identifier>? = null,
  public var title: String? = null,
  public var _title: Element? = null,
  public var publisher: Reference? = null,
  public var publisherLocation: String? = null,
  public var _publisherLocation: Element? = null,
) {
  /**
   * Null lists become empty lists, and each string field is rebuilt by passing its value and its
   * underscore element together to String.of.
   */
  public fun toModel(): Citation.CitedArtifact.PublicationForm.PublishedIn =
      Citation.CitedArtifact.PublicationForm.PublishedIn(
        id = id,
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        type = type,
        identifier = identifier.orEmpty(),
        title = dev.ohs.fhir.model.r5.String.of(title, _title),
        publisher = publisher,
        publisherLocation = dev.ohs.fhir.model.r5.String.of(publisherLocation, _publisherLocation),
      )

  public companion object {
    // Empty lists become null, so a model with no identifiers gives identifier = null.
    public fun fromModel(
      model: Citation.CitedArtifact.PublicationForm.PublishedIn
    ): CitationCitedArtifactPublicationFormPublishedInSurrogate =
        CitationCitedArtifactPublicationFormPublishedInSurrogate(
          id = model.id,
          extension = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
          type = model.type,
          identifier = model.identifier.takeIf { it.isNotEmpty() },
          title = model.title?.value,
          _title = model.title?.toElement(),
          publisher = model.publisher,
          publisherLocation = model.publisherLocation?.value,
          _publisherLocation = model.publisherLocation?.toElement(),
        )
  }
}
