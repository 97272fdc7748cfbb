/*
 * Holds a citation contributorship summary in a flat serializable form and converts it to and from
 * the domain model. The markdown value is split into a plain string, value, and its element part,
 * _value, and toModel joins them back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Absent lists are stored as null, not as empty lists.
 */
@Serializable
public data class CitationCitedArtifactContributorshipSummarySurrogate(
  public var id: kotlin.String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var type: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var style: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var source: CodeableConcept? = null,
  public var value: kotlin.String? = null,
  public var _value: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and the !! throws a NullPointerException if
   * Markdown.of returns null for this value and _value pair.
   */
  public fun toModel(): Citation.CitedArtifact.Contributorship.Summary = Citation.CitedArtifact.Contributorship.Summary(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    type = type,
    style = style,
    source = source,
    value = Markdown.of(value, _value)!!,
  )


  public companion object {
    // Empty lists become null here and toModel turns them back into empty lists, so an empty list
    // survives a round trip.
    public fun fromModel(model: Citation.CitedArtifact.Contributorship.Summary):
        CitationCitedArtifactContributorshipSummarySurrogate =
        CitationCitedArtifactContributorshipSummarySurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      type = model.type,
      style = model.style,
      source = model.source,
      value = model.value.value,
      _value = model.value.toElement(),
    )
  }
}
