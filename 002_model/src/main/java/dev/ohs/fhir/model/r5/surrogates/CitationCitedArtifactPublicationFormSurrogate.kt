/*
 * Mirrors Citation.CitedArtifact.PublicationForm as a flat serializable shape for
 * kotlinx.serialization, following FHIR JSON's habit of splitting each primitive into a plain
 * value field and an underscore-prefixed Element field. fromModel flattens a model into this
 * surrogate, and toModel rebuilds the model from it. Empty model lists become null here, and
 * toModel turns null back into empty lists. The two date fields travel as strings and are parsed
 * again on the way back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.serializers.CitationCitedArtifactPublicationFormPublishedInSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

/**
 * Nested and list types name their serializers explicitly through annotations. Each primitive
 * property is split into a pair: the value field holds the raw text, and its underscore twin holds
 * that primitive's Element data. Every property defaults to null, so a shape missing any key can
 * still be built.
 */
@Serializable
internal data class CitationCitedArtifactPublicationFormSurrogate(
  val id: String? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CitationCitedArtifactPublicationFormPublishedInSerializer::class)
  val publishedIn: Citation.CitedArtifact.PublicationForm.PublishedIn? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  val citedMedium: CodeableConcept? = null,
  val volume: String? = null,
  val _volume: Element? = null,
  val issue: String? = null,
  val _issue: Element? = null,
  val articleDate: String? = null,
  val _articleDate: Element? = null,
  val publicationDateText: String? = null,
  val _publicationDateText: Element? = null,
  val publicationDateSeason: String? = null,
  val _publicationDateSeason: Element? = null,
  val lastRevisionDate: String? = null,
  val _lastRevisionDate: Element? = null,
  val language: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  val accessionNumber: String? = null,
  val _accessionNumber: Element? = null,
  val pageString: String? = null,
  val _pageString: Element? = null,
  val firstPage: String? = null,
  val _firstPage: Element? = null,
  val lastPage: String? = null,
  val _lastPage: Element? = null,
  val pageCount: String? = null,
  val _pageCount: Element? = null,
  val copyright: String? = null,
  val _copyright: Element? = null,
) {
  // fromModel sits on the companion because it builds a new surrogate from a model before any
  // instance exists.
  companion object {
    /**
     * For each primitive wrapper, its value goes to the plain field and toElement() goes to the
     * underscore field. A missing wrapper leaves both fields null. For example, a volume wrapper
     * holding "12" yields volume = "12" and _volume = that wrapper's element. Date values are
     * written through toString, and list fields pass through ifEmpty so an empty list is stored as
     * null.
     */
    public fun fromModel(
      model: Citation.CitedArtifact.PublicationForm,
    ): CitationCitedArtifactPublicationFormSurrogate = CitationCitedArtifactPublicationFormSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      publishedIn = model.publishedIn,
      citedMedium = model.citedMedium,
      volume = model.volume?.value,
      _volume = model.volume?.toElement(),
      issue = model.issue?.value,
      _issue = model.issue?.toElement(),
      articleDate = model.articleDate?.value?.toString(),
      _articleDate = model.articleDate?.toElement(),
      publicationDateText = model.publicationDateText?.value,
      _publicationDateText = model.publicationDateText?.toElement(),
      publicationDateSeason = model.publicationDateSeason?.value,
      _publicationDateSeason = model.publicationDateSeason?.toElement(),
      lastRevisionDate = model.lastRevisionDate?.value?.toString(),
      _lastRevisionDate = model.lastRevisionDate?.toElement(),
      language = model.language.ifEmpty { null },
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

  public fun toModel(): Citation.CitedArtifact.PublicationForm = Citation.CitedArtifact.PublicationForm(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    publishedIn = publishedIn,
    citedMedium = citedMedium,
    volume = dev.ohs.fhir.model.r5.String.of(value = volume, element = _volume),
    issue = dev.ohs.fhir.model.r5.String.of(value = issue, element = _issue),
    articleDate = DateTime.of(value = FhirDateTime.fromString(articleDate), element = _articleDate),
    publicationDateText = dev.ohs.fhir.model.r5.String.of(value = publicationDateText, element = _publicationDateText),
    publicationDateSeason = dev.ohs.fhir.model.r5.String.of(value = publicationDateSeason, element = _publicationDateSeason),
    lastRevisionDate = DateTime.of(value = FhirDateTime.fromString(lastRevisionDate), element = _lastRevisionDate),
    language = language ?: emptyList(),
    accessionNumber = dev.ohs.fhir.model.r5.String.of(value = accessionNumber, element = _accessionNumber),
    pageString = dev.ohs.fhir.model.r5.String.of(value = pageString, element = _pageString),
    firstPage = dev.ohs.fhir.model.r5.String.of(value = firstPage, element = _firstPage),
    lastPage = dev.ohs.fhir.model.r5.String.of(value = lastPage, element = _lastPage),
    pageCount = dev.ohs.fhir.model.r5.String.of(value = pageCount, element = _pageCount),
    copyright = Markdown.of(value = copyright, element = _copyright),
  )
}
