/*
 * Converts a citation contributorship entry between its model form and a flat serializable shape.
 * Each wrapped primitive (forenameInitials, correspondingContact, rankingOrder) is split into a
 * raw value field and an underscore-prefixed Element field. Lists are nullable here but non-null
 * in the model. `fromModel` flattens a model into this class for encoding, and `toModel` rebuilds
 * the model after decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CitationCitedArtifactContributorshipEntryContributionInstanceSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every property except contributor has a default of null, so decoding needs only contributor.
 * Each list element and nested type is encoded with its named serializer.
 */
@Serializable
internal data class CitationCitedArtifactContributorshipEntrySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var contributor: Reference,
  public var forenameInitials: String? = null,
  public var _forenameInitials: Element? = null,
  public var affiliation: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  public var contributionType: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var role: CodeableConcept? = null,
  public var contributionInstance: List<@Serializable(with = CitationCitedArtifactContributorshipEntryContributionInstanceSerializer::class) Citation.CitedArtifact.Contributorship.Entry.ContributionInstance>? =
      null,
  public var correspondingContact: Boolean? = null,
  public var _correspondingContact: Element? = null,
  public var rankingOrder: Int? = null,
  public var _rankingOrder: Element? = null,
) {
  /**
   * Each null list becomes an empty list, and each value/Element pair is merged back into one
   * wrapper through its type's `of`. For example, a decoded rankingOrder of 3 with a null
   * `_rankingOrder` is passed to `PositiveInt.of(3, null)`. contributor and role are passed
   * through unchanged.
   */
  public fun toModel(): Citation.CitedArtifact.Contributorship.Entry =
      Citation.CitedArtifact.Contributorship.Entry(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      contributor = contributor,
      forenameInitials = dev.ohs.fhir.model.r5.String.of(forenameInitials, _forenameInitials),
      affiliation = affiliation ?: listOf(),
      contributionType = contributionType ?: listOf(),
      role = role,
      contributionInstance = contributionInstance ?: listOf(),
      correspondingContact = dev.ohs.fhir.model.r5.Boolean.of(correspondingContact, _correspondingContact),
        rankingOrder = PositiveInt.of(rankingOrder,
            _rankingOrder))

  /**
   * Placing `fromModel` in the companion lets it be called without first building a surrogate.
   */
  public companion object {
    // Empty model lists become null, so this class never holds an empty list. A null wrapper sets
    // both its value field and its underscore field to null.
    public fun fromModel(model: Citation.CitedArtifact.Contributorship.Entry):
        CitationCitedArtifactContributorshipEntrySurrogate =
        CitationCitedArtifactContributorshipEntrySurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      contributor = model.contributor,
      forenameInitials = model.forenameInitials?.value,
      _forenameInitials = model.forenameInitials?.toElement(),
      affiliation = model.affiliation.ifEmpty { null },
      contributionType = model.contributionType.ifEmpty { null },
      role = model.role,
      contributionInstance = model.contributionInstance.ifEmpty { null },
      correspondingContact = model.correspondingContact?.value,
      _correspondingContact = model.correspondingContact?.toElement(),
        rankingOrder = model.rankingOrder?.value,
        _rankingOrder = model.rankingOrder?.toElement())
  }
}
