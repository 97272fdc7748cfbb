/*
 * Converts a Citation.CitedArtifact to and from a flat serializable shape, with the nested parts
 * each encoded by their own serializer. Going out, fromModel replaces every empty list with null
 * and splits dateAccessed into a text value plus an Element held in _dateAccessed. Coming back,
 * toModel turns every null list into an empty list and joins the date text and Element into one
 * DateTime. Single-valued fields (version, part, contributorship) are copied across as they are in
 * both directions. Because of this, an empty list and a missing list come out the same after a
 * round trip.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactAbstractSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactClassificationSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactContributorshipSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactPartSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactPublicationFormSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactRelatesToSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactStatusDateSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactTitleSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactVersionSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactWebLocationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [Citation.CitedArtifact]; empty lists of the model are stored as null.
 */
@Serializable
internal data class CitationCitedArtifactSurrogate(
    var id: String? = null,

    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,

    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,

    var identifier: List<@Serializable(IdentifierSerializer::class) Identifier>? = null,

    var relatedIdentifier: List<@Serializable(IdentifierSerializer::class) Identifier>? = null,

    var dateAccessed: String? = null,

    var _dateAccessed: Element? = null,

    @Serializable(CitationCitedArtifactVersionSerializer::class)
    var version: Citation.CitedArtifact.Version? = null,

    var currentState: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,

    var statusDate: List<@Serializable(CitationCitedArtifactStatusDateSerializer::class) Citation.CitedArtifact.StatusDate>? = null,

    var title: List<@Serializable(CitationCitedArtifactTitleSerializer::class) Citation.CitedArtifact.Title>? = null,

    var abstract: List<@Serializable(CitationCitedArtifactAbstractSerializer::class) Citation.CitedArtifact.Abstract>? = null,

    @Serializable(CitationCitedArtifactPartSerializer::class)
    var part: Citation.CitedArtifact.Part? = null,

    var relatesTo: List<@Serializable(CitationCitedArtifactRelatesToSerializer::class) Citation.CitedArtifact.RelatesTo>? = null,

    var publicationForm: List<@Serializable(CitationCitedArtifactPublicationFormSerializer::class) Citation.CitedArtifact.PublicationForm>? = null,

    var webLocation: List<@Serializable(CitationCitedArtifactWebLocationSerializer::class) Citation.CitedArtifact.WebLocation>? = null,

    var classification: List<@Serializable(CitationCitedArtifactClassificationSerializer::class) Citation.CitedArtifact.Classification>? = null,

    @Serializable(CitationCitedArtifactContributorshipSerializer::class)
    var contributorship: Citation.CitedArtifact.Contributorship? = null,

    var note: List<@Serializable(AnnotationSerializer::class) Annotation>? = null,
) {
  // Builds the model from the surrogate's fields. Each list falls back to emptyList() when it is
  // null, so the model never receives a null list: input with no title gives title = []. The date
  // is rebuilt in two steps. First, dateAccessed is parsed with FhirDateTime.fromString. Then the
  // result is combined with _dateAccessed through DateTime.of, so the Element part decoded beside
  // the text is kept. version, part and contributorship are passed through unchanged and may stay
  // null.
  fun toModel(): Citation.CitedArtifact = Citation.CitedArtifact(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    identifier = identifier ?: emptyList(),
    relatedIdentifier = relatedIdentifier ?: emptyList(),
    dateAccessed = DateTime.of(FhirDateTime.fromString(dateAccessed), _dateAccessed),
    version = version,
    currentState = currentState ?: emptyList(),
    statusDate = statusDate ?: emptyList(),
    title = title ?: emptyList(),
    abstract = abstract ?: emptyList(),
    part = part,
    relatesTo = relatesTo ?: emptyList(),
    publicationForm = publicationForm ?: emptyList(),
    webLocation = webLocation ?: emptyList(),
    classification = classification ?: emptyList(),
    contributorship = contributorship,
    note = note ?: emptyList(),
  )

  // Holds the model-to-surrogate direction, so it can be called without a surrogate instance; it
  // is the reverse of toModel.
  companion object {
    // Each list goes through takeIf { it.isNotEmpty() }, which gives null for an empty list and
    // the same list otherwise. So title = [] becomes a null title, and two notes stay as a
    // two-item list. toModel turns that null back into []. dateAccessed is split into its value's
    // toString() and its toElement() result. Both halves are null when the model has no
    // dateAccessed.
    fun fromModel(model: Citation.CitedArtifact): CitationCitedArtifactSurrogate = CitationCitedArtifactSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      identifier = model.identifier.takeIf { it.isNotEmpty() },
      relatedIdentifier = model.relatedIdentifier.takeIf { it.isNotEmpty() },
      dateAccessed = model.dateAccessed?.value?.toString(),
      _dateAccessed = model.dateAccessed?.toElement(),
      version = model.version,
      currentState = model.currentState.takeIf { it.isNotEmpty() },
      statusDate = model.statusDate.takeIf { it.isNotEmpty() },
      title = model.title.takeIf { it.isNotEmpty() },
      abstract = model.abstract.takeIf { it.isNotEmpty() },
      part = model.part,
      relatesTo = model.relatesTo.takeIf { it.isNotEmpty() },
      publicationForm = model.publicationForm.takeIf { it.isNotEmpty() },
      webLocation = model.webLocation.takeIf { it.isNotEmpty() },
      classification = model.classification.takeIf { it.isNotEmpty() },
      contributorship = model.contributorship,
      note = model.note.takeIf { it.isNotEmpty() },
    )
  }
}
