/*
 * Mirrors a citation contribution instance in a flat, serializable shape and converts it to and
 * from the model type. The date-time travels as two fields, the string value in time and its
 * element data in _time, which toModel joins into one DateTime and fromModel splits apart.
 * Extension lists are nullable here but non-null in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CitationCitedArtifactContributorshipEntryContributionInstanceSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept,
  public var time: String? = null,
  public var _time: Element? = null,
) {
    /**
     * Missing extension lists become empty lists. The time string is parsed with
     * FhirDateTime.fromString and paired with _time through DateTime.of, whether or not time is
     * set.
     */
    public fun toModel(): Citation.CitedArtifact.Contributorship.Entry.ContributionInstance = Citation.CitedArtifact.Contributorship.Entry.ContributionInstance(
      id = id, 
      extension = extension ?: listOf(), 
      modifierExtension = modifierExtension ?: listOf(), 
      type =  type, 
      time =  DateTime.of(FhirDateTime.fromString(time), _time), 
    )
    

  public companion object {
    // Reverses toModel: empty extension lists become null, and a missing model time leaves both
    // time and _time null.
    public fun fromModel(model: Citation.CitedArtifact.Contributorship.Entry.ContributionInstance):
        CitationCitedArtifactContributorshipEntryContributionInstanceSurrogate =
        CitationCitedArtifactContributorshipEntryContributionInstanceSurrogate(
      id = model.id,
      extension = model.extension.takeIf(List<Extension>::isNotEmpty),
      modifierExtension = model.modifierExtension.takeIf(List<Extension>::isNotEmpty),
      type =  model.type,
      time =  model.time?.value?.toString(),
      _time =  model.time?.toElement(),
    )
  }
}
