/*
 * Converts a citation's periodic-release date of publication between the model class and a flat
 * serializable shape. Each primitive is held as a pair: a plain value field and an
 * underscore-prefixed Element. toModel joins each pair into one model primitive, and fromModel
 * splits each one back apart.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a serialized object with any subset of these keys can be
 * decoded.
 */
@Serializable
data class CitationCitedArtifactPublicationFormPeriodicReleaseDateOfPublicationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var date: String? = null,
  public var _date: Element? = null,
  public var year: String? = null,
  public var _year: Element? = null,
  public var month: String? = null,
  public var _month: Element? = null,
  public var day: String? = null,
  public var _day: Element? = null,
  public var season: String? = null,
  public var _season: Element? = null,
  public var text: String? = null,
  public var _text: Element? = null,
) {
  /**
   * Only date is parsed, through FhirDate.fromString, before being paired with _date; year, month,
   * day, season and text stay strings. A null extension list becomes an empty list.
   */
  public fun toModel():
      Citation.CitedArtifact.PublicationForm.PeriodicRelease.DateOfPublication = Citation.CitedArtifact.PublicationForm.PeriodicRelease.DateOfPublication(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      date = Date.of(FhirDate.fromString(date), _date),
      year = dev.ohs.fhir.model.r4b.String.of(year, _year),
      month = dev.ohs.fhir.model.r4b.String.of(month, _month),
      day = dev.ohs.fhir.model.r4b.String.of(day, _day),
      season = dev.ohs.fhir.model.r4b.String.of(season, _season),
      text = dev.ohs.fhir.model.r4b.String.of(text, _text))

  public companion object {
    // Empty extension lists become null here and come back as empty lists in toModel, so a round
    // trip keeps them empty. The date value is written back as text with toString.
    public fun fromModel(model:
        Citation.CitedArtifact.PublicationForm.PeriodicRelease.DateOfPublication):
        CitationCitedArtifactPublicationFormPeriodicReleaseDateOfPublicationSurrogate =
        CitationCitedArtifactPublicationFormPeriodicReleaseDateOfPublicationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        year = model.year?.value,
        _year = model.year?.toElement(),
        month = model.month?.value,
        _month = model.month?.toElement(),
        day = model.day?.value,
        _day = model.day?.toElement(),
        season = model.season?.value,
        _season = model.season?.toElement(),
        text = model.text?.value,
        _text = model.text?.toElement())
  }
}
