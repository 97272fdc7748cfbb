/*
 * Mirrors a citation's published-in element in a flat, serializable shape and converts it to and
 * from the model type. Each FHIR string field is split into a plain value and an
 * underscore-prefixed Element, following the FHIR JSON convention. toModel and fromModel swap
 * between null lists here and empty lists in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CitationCitedArtifactPublicationFormPublishedInSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var title: String? = null,
  var _title: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var publisher: Reference? = null,
  var publisherLocation: String? = null,
  var _publisherLocation: Element? = null,
) {
  /**
   * Null lists become empty lists. Each value and Element pair, such as title and _title, is
   * merged back through String.of, even when only one half is present.
   */
  fun toModel(): Citation.CitedArtifact.PublicationForm.PublishedIn = Citation.CitedArtifact.PublicationForm.PublishedIn(id,extension ?: emptyList(),modifierExtension ?: emptyList(),type,identifier ?: emptyList(),dev.ohs.fhir.model.r4b.String.of(title,_title),publisher,dev.ohs.fhir.model.r4b.String.of(publisherLocation,_publisherLocation))

  internal companion object {
    // Empty model lists are stored as null, so a null list survives a round trip: null becomes
    // empty, then null again. Absent string fields give null for both value and Element.
    fun fromModel(model: Citation.CitedArtifact.PublicationForm.PublishedIn): CitationCitedArtifactPublicationFormPublishedInSurrogate = CitationCitedArtifactPublicationFormPublishedInSurrogate(model.id,if(model.extension.isNotEmpty()) model.extension else null,if(model.modifierExtension.isNotEmpty()) model.modifierExtension else null,model.type,if(model.identifier.isNotEmpty()) model.identifier else null,model.title?.value,model.title?.toElement(),model.publisher,model.publisherLocation?.value,model.publisherLocation?.toElement())
  }
}
