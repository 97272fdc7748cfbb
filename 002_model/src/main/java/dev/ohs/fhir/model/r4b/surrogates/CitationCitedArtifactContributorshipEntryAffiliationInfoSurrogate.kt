/*
 * Mirrors a citation contributor's affiliation entry as a flat serializable record, in which each
 * string field is split into its plain value and a companion Element stored under the
 * underscore-prefixed name. toModel and fromModel convert in opposite directions. The model side
 * always holds lists, while the record holds null in place of an empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import kotlinx.serialization.Serializable

@Serializable
public data class CitationCitedArtifactContributorshipEntryAffiliationInfoSurrogate(
    public var id: String? = null,
    public var extension: List<Extension>? = null,
    public var modifierExtension: List<Extension>? = null,
    public var affiliation: String? = null,
    public var _affiliation: Element? = null,
    public var role: String? = null,
    public var _role: Element? = null,
    public var identifier: List<Identifier>? = null,
) {
  /**
   * Absent lists become empty lists. Each string is rebuilt by passing its value together with its
   * underscore Element to String.of.
   */
  public fun toModel(): Citation.CitedArtifact.Contributorship.Entry.AffiliationInfo =
      Citation.CitedArtifact.Contributorship.Entry.AffiliationInfo(
          id = id,
          extension = extension ?: emptyList(),
          modifierExtension = modifierExtension ?: emptyList(),
          affiliation = dev.ohs.fhir.model.r4b.String.of(affiliation, _affiliation),
          role = dev.ohs.fhir.model.r4b.String.of(role, _role),
          identifier = identifier ?: emptyList(),
      )

  public companion object {
    // A null affiliation or role leaves both its value and its Element null. Empty lists are
    // stored as null, so toModel turns them back into empty lists.
    public fun fromModel(model: Citation.CitedArtifact.Contributorship.Entry.AffiliationInfo):
        CitationCitedArtifactContributorshipEntryAffiliationInfoSurrogate =
        CitationCitedArtifactContributorshipEntryAffiliationInfoSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            affiliation = model.affiliation?.value,
            _affiliation = model.affiliation?.toElement(),
            role = model.role?.value,
            _role = model.role?.toElement(),
            identifier = model.identifier.takeIf { it.isNotEmpty() },
        )
  }
}
