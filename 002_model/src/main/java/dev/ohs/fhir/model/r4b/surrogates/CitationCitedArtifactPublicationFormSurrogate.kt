package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Markdown

import kotlinx.serialization.Serializable

/**
 * Citation.CitedArtifact.PublicationForm (R4B)
 *
 * Details of this cited artifact as a publication.
 *
 * Serialization surrogate for the FHIR R4B Citation.CitedArtifact.PublicationForm model. Primitive
 * values are kept as plain strings, with their extensions held in the matching underscore-prefixed
 * [Element] properties.
 *
 * @property id Unique id for inter-element referencing.
 * @property extension Additional content defined by implementations.
 * @property modifierExtension Extensions that cannot be ignored.
 * @property publishedIn The collection the cited article is published in.
 * @property periodicRelease The periodic release details of the publication.
 * @property articleDate The date the article was added to the database, or the date the article was
 * released.
 * @property lastRevisionDate If the article is independently revised.
 * @property language The language in which this form of the article is published.
 * @property accessionNumber Accession number or other identifier.
 * @property pageString Used for full display of pagination.
 * @property firstPage Used for isolated representation of first page.
 * @property lastPage Used for isolated representation of last page.
 * @property pageCount Number of pages or screens.
 * @property copyright Copyright notice for the full article or artifact.
 */
@Serializable
public data class CitationCitedArtifactPublicationFormSurrogate(
  var id: kotlin.String? = null,
  var extension: kotlin.collections.List<Extension>? = null,
  var modifierExtension: kotlin.collections.List<Extension>? = null,
  var publishedIn: Citation.CitedArtifact.PublicationForm.PublishedIn? = null,
  var periodicRelease: Citation.CitedArtifact.PublicationForm.PeriodicRelease? = null,
  var articleDate: String? = null,
  var _articleDate: Element? = null,
  var lastRevisionDate: String? = null,
  var _lastRevisionDate: Element? = null,
  var language: kotlin.collections.List<CodeableConcept>? = null,
  var accessionNumber: String? = null,
  var _accessionNumber: Element? = null,
  var pageString: String? = null,
  var _pageString: Element? = null,
  var firstPage: String? = null,
  var _firstPage: Element? = null,
  var lastPage: String? = null,
  var _lastPage: Element? = null,
  var pageCount: String? = null,
  var _pageCount: Element? = null,
  var copyright: String? = null,
  var _copyright: Element? = null,
) {
  /**
   * Converts this [CitationCitedArtifactPublicationFormSurrogate] to a [Citation.CitedArtifact.PublicationForm] model.
   *
   * @return a [Citation.CitedArtifact.PublicationForm] model instance.
   */
  public fun toModel(): Citation.CitedArtifact.PublicationForm =
    Citation.CitedArtifact.PublicationForm(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      publishedIn = publishedIn,
      periodicRelease = periodicRelease,
      articleDate = DateTime.of(FhirDateTime.fromString(articleDate), _articleDate),
      lastRevisionDate = DateTime.of(FhirDateTime.fromString(lastRevisionDate), _lastRevisionDate),
      language = language ?: emptyList(),
      accessionNumber = dev.ohs.fhir.model.r4b.String.of(accessionNumber, _accessionNumber),
      pageString = dev.ohs.fhir.model.r4b.String.of(pageString, _pageString),
      firstPage = dev.ohs.fhir.model.r4b.String.of(firstPage, _firstPage),
      lastPage = dev.ohs.fhir.model.r4b.String.of(lastPage, _lastPage),
      pageCount = dev.ohs.fhir.model.r4b.String.of(pageCount, _pageCount),
      copyright = Markdown.of(copyright, _copyright),
    )

  /**
   * fromModel mirrors toModel field by field. Empty extension, modifierExtension and language
   * lists are stored as null, and toModel turns null back into an empty list, so a model survives
   * the round trip either way. Each primitive is split in two: the plain value goes in the named
   * field and the result of toElement() goes in the underscore field, and toModel joins them again
   * with the matching of() call. The two dates are written with toString() and read back with
   * FhirDateTime.fromString, so any change to one side's text format must be matched on the other.
   * When a model field is null, both halves are left null. publishedIn and periodicRelease are
   * passed through unchanged in both directions. Adding a field means updating the constructor,
   * toModel and fromModel together.
   */
  public companion object {
    /**
     * Creates a [CitationCitedArtifactPublicationFormSurrogate] from a [Citation.CitedArtifact.PublicationForm] model.
     *
     * @param model a [Citation.CitedArtifact.PublicationForm] model instance.
     * @return a [CitationCitedArtifactPublicationFormSurrogate] surrogate instance.
     */
    public fun fromModel(model: Citation.CitedArtifact.PublicationForm):
        CitationCitedArtifactPublicationFormSurrogate = CitationCitedArtifactPublicationFormSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      publishedIn = model.publishedIn,
      periodicRelease = model.periodicRelease,
      articleDate = model.articleDate?.value?.toString(),
      _articleDate = model.articleDate?.toElement(),
      lastRevisionDate = model.lastRevisionDate?.value?.toString(),
      _lastRevisionDate = model.lastRevisionDate?.toElement(),
      language = model.language.takeIf { it.isNotEmpty() },
      accessionNumber = model.accessionNumber?.value,
      _accessionNumber = model.accessionNumber?.toElement(),
      pageString = model.pageString?.value,
      _pageString = model.pageString?.toElement(),
      firstPage = model.firstPage?.value,
      _firstPage = model.firstPage?.toElement(),
      lastPage = model.lastPage?.value,
      _lastPage = model.lastPage?.toElement(),
      pageCount = model.pageCount?.value,
      _pageCount = model.pageCount?.toElement(),
      copyright = model.copyright?.value,
      _copyright = model.copyright?.toElement(),
    )
  }
}
