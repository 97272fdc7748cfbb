package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * A citation resource and artifacts assembled for use in scholarly articles, books, computable
 * knowledge repositories, clinical decision support, guidelines, standards, reports, EHRs,
 * internet accessible documents, and other use cases.
 *
 * Cited Artifact. A reference to a referenced work by its key details.
 *
 * Citation.CitedArtifact.Contributorship.Summary Serializer Surrogate
 *
 * @param id Unique id for inter-element referencing
 * @param extension Additional content defined by implementations
 * @param modifierExtension Extensions that cannot be ignored
 * @param type Type of contributor summary (e.g. author, creator, funder, full)
 * @param style The format for the display string
 * @param source Used to code the producer or rule ID
 * @param value Display string for the contributor summary
 */
@Serializable
public data class CitationCitedArtifactContributorshipSummarySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var style: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var source: CodeableConcept? = null,
  public var value: String? = null,
  public var _value: Element? = null,
) {
  /**
   * Converts this [CitationCitedArtifactContributorshipSummarySurrogate] to its model
   * representation.
   */
  public fun toModel(): Citation.CitedArtifact.Contributorship.Summary  = Citation.CitedArtifact.Contributorship.Summary(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    type = type,
    style = style,
    source = source,
    value = Markdown.of(value, _value)!!,
  )

  /**
   * fromModel maps empty extension lists to null so they drop out of the serialized form, and
   * toModel maps null back to an empty list, so an empty list and an absent one round-trip to the
   * same model. The markdown value is split into value and _value, following FHIR JSON's
   * underscore-prefixed sibling for a primitive's id and extensions. toModel rebuilds it through
   * Markdown.of, and the non-null assertion throws whenever that call yields null, so a summary
   * with no value cannot become a model.
   */
  public companion object {
    /**
     * Converts a model instance of [Citation.CitedArtifact.Contributorship.Summary] to its serializer
     * surrogate representation.
     */
    public fun fromModel(model: Citation.CitedArtifact.Contributorship.Summary):
        CitationCitedArtifactContributorshipSummarySurrogate  = CitationCitedArtifactContributorshipSummarySurrogate(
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
