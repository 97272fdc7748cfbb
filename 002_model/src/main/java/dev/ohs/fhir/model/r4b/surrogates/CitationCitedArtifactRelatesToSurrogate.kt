/*
 * Converts a cited artifact's relationship between its model form and a flat serializable form.
 * Empty model lists become null on the way out, and null lists become empty lists on the way in.
 * Per-field serializers handle extensions, codeable concepts and the target, so a list that is
 * absent and one that is empty give the same model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactRelatesToTargetSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * relationshipType and target have no defaults, so decoding fails when either is missing.
 */
@Serializable
data class CitationCitedArtifactRelatesToSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var relationshipType: CodeableConcept,
  var targetClassifier: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? =
    null,
  @Serializable(with = CitationCitedArtifactRelatesToTargetSerializer::class)
  var target: Citation.CitedArtifact.RelatesTo.Target
) {
  /**
   * Null lists become empty lists here, and the other fields pass through unchanged.
   */
  fun toModel(): Citation.CitedArtifact.RelatesTo {
    return Citation.CitedArtifact.RelatesTo(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      relationshipType = relationshipType,
      targetClassifier = targetClassifier ?: listOf(),
      target = target
    )
  }

  companion object {
    fun fromModel(
      model: Citation.CitedArtifact.RelatesTo
    ): CitationCitedArtifactRelatesToSurrogate {
      // takeIf turns an empty list into null, which matches what a missing field decodes to.
      return with(model) {
        CitationCitedArtifactRelatesToSurrogate(
          id = this.id,
          extension = this.extension.takeIf { it.isNotEmpty() },
          modifierExtension = this.modifierExtension.takeIf { it.isNotEmpty() },
          relationshipType = this.relationshipType,
          targetClassifier = this.targetClassifier.takeIf { it.isNotEmpty() },
          target = this.target
        )
      }
    }
  }
}
