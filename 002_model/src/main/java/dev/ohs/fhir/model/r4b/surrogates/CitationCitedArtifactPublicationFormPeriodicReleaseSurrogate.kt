/*
 * Converts a citation's periodic release between the model class and a flat serializable shape.
 * Each string primitive travels as a plain value field plus an underscore-prefixed Element field.
 * fromModel splits them apart, and toModel joins them back through of. Empty extension lists are
 * stored as null and read back as empty lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation.CitedArtifact.PublicationForm.PeriodicRelease
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.String.Companion.of
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactPublicationFormPeriodicReleaseDateOfPublicationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized keys, so renaming one changes the wire format.
 */
@Serializable
public data class CitationCitedArtifactPublicationFormPeriodicReleaseSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var citedMedium: CodeableConcept? = null,
  public var volume: String? = null,
  public var _volume: Element? = null,
  public var issue: String? = null,
  public var _issue: Element? = null,
  @Serializable(with = CitationCitedArtifactPublicationFormPeriodicReleaseDateOfPublicationSerializer::class)
  public var dateOfPublication: PeriodicRelease.DateOfPublication? = null
) {
  /**
   * Null extension lists become empty lists here, so the model never holds null for them.
   */
  public fun toModel(): PeriodicRelease = PeriodicRelease(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    citedMedium = citedMedium,
    volume = of(volume, _volume),
    issue = of(issue, _issue),
    dateOfPublication = dateOfPublication
  )

  public companion object {
    // Each value and its Element part come from the same model field, so a null volume or issue
    // leaves both fields null.
    public fun fromModel(model: PeriodicRelease,
    ): CitationCitedArtifactPublicationFormPeriodicReleaseSurrogate =
        CitationCitedArtifactPublicationFormPeriodicReleaseSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        citedMedium = model.citedMedium,
        volume = model.volume?.value,
        _volume = model.volume?.toElement(),
        issue = model.issue?.value,
        _issue = model.issue?.toElement(),
        dateOfPublication = model.dateOfPublication
      )
  }
}
