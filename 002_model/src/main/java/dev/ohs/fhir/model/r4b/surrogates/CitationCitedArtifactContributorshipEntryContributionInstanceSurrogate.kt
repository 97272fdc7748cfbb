/*
 * Converts a citation contribution instance between the domain model and a flat serializable form,
 * in which the time is split into a string value and a separate extension element. toModel
 * rebuilds the model from these fields, and the companion's fromModel flattens a model into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [Citation.CitedArtifact.Contributorship.Entry.ContributionInstance].
 *
 * @property time The instance's time as a string, with its extension data held in [_time].
 */
@Serializable
public data class CitationCitedArtifactContributorshipEntryContributionInstanceSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
      null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept,
  public var time: String? = null,
  public var _time: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and the time string is parsed and recombined with its
   * _time element through DateTime.of, so the value and its element data meet again in one field.
   */
  public fun toModel(): Citation.CitedArtifact.Contributorship.Entry.ContributionInstance =
      Citation.CitedArtifact.Contributorship.Entry.ContributionInstance(
          id = this.id,
          extension = this.extension.orEmpty(),
          modifierExtension = this.modifierExtension.orEmpty(),
          type = this.type,
          time = DateTime.of(FhirDateTime.fromString(this.time), this._time))

  public companion object {
    // Empty extension lists are stored as null, which toModel's orEmpty turns back into empty
    // lists; a null model time leaves both time and _time null.
    public fun fromModel(model: Citation.CitedArtifact.Contributorship.Entry.ContributionInstance):
        CitationCitedArtifactContributorshipEntryContributionInstanceSurrogate =
        CitationCitedArtifactContributorshipEntryContributionInstanceSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            type = model.type,
            time = model.time?.value?.toString(),
            _time = model.time?.toElement())
  }
}
