/*
 * Converts a Citation cited artifact between its in-memory model and a flat serializable form
 * shaped like FHIR JSON. fromModel turns each empty list into null and splits the dateAccessed
 * primitive into a string value and a separate Element. toModel reverses this: it turns null lists
 * back into empty ones and rebuilds the DateTime from both parts. Nested backbone types are not
 * flattened here; the per-field annotations hand them to their own serializers. The class keeps no
 * state beyond its fields, so the two conversions can be called in any order.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Citation.CitedArtifact
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CitationCitedArtifactAbstractSerializer
import dev.ohs.fhir.model.r5.serializers.CitationCitedArtifactClassificationSerializer
import dev.ohs.fhir.model.r5.serializers.CitationCitedArtifactContributorshipSerializer
import dev.ohs.fhir.model.r5.serializers.CitationCitedArtifactPartSerializer
import dev.ohs.fhir.model.r5.serializers.CitationCitedArtifactPublicationFormSerializer
import dev.ohs.fhir.model.r5.serializers.CitationCitedArtifactRelatesToSerializer
import dev.ohs.fhir.model.r5.serializers.CitationCitedArtifactStatusDateSerializer
import dev.ohs.fhir.model.r5.serializers.CitationCitedArtifactTitleSerializer
import dev.ohs.fhir.model.r5.serializers.CitationCitedArtifactVersionSerializer
import dev.ohs.fhir.model.r5.serializers.CitationCitedArtifactWebLocationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer

import kotlinx.serialization.Serializable

/**
 * Each list field is nullable and defaults to null, so a JSON object that leaves out a key decodes
 * to null rather than to an empty list. Each list's element type carries its own serializer
 * annotation because the model types are encoded by custom serializers.
 */
@Serializable
data class CitationCitedArtifactSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var relatedIdentifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var dateAccessed: String? = null,
  var _dateAccessed: Element? = null,
  @Serializable(with = CitationCitedArtifactVersionSerializer::class) var version: CitedArtifact.Version? = null,
  var currentState: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var statusDate: List<@Serializable(with = CitationCitedArtifactStatusDateSerializer::class) CitedArtifact.StatusDate>? = null,
  var title: List<@Serializable(with = CitationCitedArtifactTitleSerializer::class) CitedArtifact.Title>? = null,
  var abstract: List<@Serializable(with = CitationCitedArtifactAbstractSerializer::class) CitedArtifact.Abstract>? = null,
  @Serializable(with = CitationCitedArtifactPartSerializer::class) var part: CitedArtifact.Part? = null,
  var relatesTo: List<@Serializable(with = CitationCitedArtifactRelatesToSerializer::class) CitedArtifact.RelatesTo>? = null,
  var publicationForm: List<@Serializable(with = CitationCitedArtifactPublicationFormSerializer::class) CitedArtifact.PublicationForm>? = null,
  var webLocation: List<@Serializable(with = CitationCitedArtifactWebLocationSerializer::class) CitedArtifact.WebLocation>? = null,
  var classification: List<@Serializable(with = CitationCitedArtifactClassificationSerializer::class) CitedArtifact.Classification>? = null,
  @Serializable(with = CitationCitedArtifactContributorshipSerializer::class)
  var contributorship: CitedArtifact.Contributorship? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
) {

  // Builds the model by replacing every null list with an empty list, so the built model gets no
  // null list from here. id and the three single-valued backbone fields (version, part and
  // contributorship) pass through unchanged, null included.
  fun toModel(): CitedArtifact {
    // dateAccessed follows the FHIR JSON rule that a primitive's value and its id and extensions
    // travel under separate keys, the second one prefixed with an underscore. DateTime.of joins
    // the parsed value and that Element back into one field.
    return CitedArtifact(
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
  }

  companion object {
    /**
     * Inverse of toModel: each list is kept only when it has at least one item and becomes null
     * otherwise. For example, a model with note = emptyList() gives note = null here, and toModel
     * then gives back emptyList(), so empty and absent lists end up alike after a round trip.
     */
    fun fromModel(model: CitedArtifact): CitationCitedArtifactSurrogate {
      // dateAccessed is split with safe calls. When the model has no dateAccessed, both the string
      // and _dateAccessed are null. Otherwise the string is the toString of its value, or null
      // when that value is null, and the Element comes from toElement.
      return CitationCitedArtifactSurrogate(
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
}
