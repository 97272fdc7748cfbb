/*
 * Converts a Citation.RelatesTo model to and from a serializable form with the same fields.
 * toModel turns missing lists into empty ones, and fromModel turns empty lists back into null, so
 * a round trip keeps the same values.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CitationRelatesToTargetSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

/**
 * relationshipType and target have no default and cannot be null, so decoding fails when either is
 * absent.
 */
@Serializable
data class CitationRelatesToSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var relationshipType: CodeableConcept,
  var targetClassifier: List<CodeableConcept>? = null,
  @Serializable(with = CitationRelatesToTargetSerializer::class) var target: Citation.RelatesTo.Target,
) {
  /**
   * For example, a null targetClassifier becomes an empty list.
   */
  fun toModel() =
    Citation.RelatesTo(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      relationshipType = relationshipType,
      targetClassifier = targetClassifier.orEmpty(),
      target = target,
    )

  companion object {
    // Only empty lists are swapped for null.
    fun fromModel(model: Citation.RelatesTo) =
      CitationRelatesToSurrogate(
        id = model.id,
        extension = if (model.extension.isNotEmpty()) model.extension else null,
        modifierExtension =
          if (model.modifierExtension.isNotEmpty()) model.modifierExtension else null,
        relationshipType = model.relationshipType,
        targetClassifier = if (model.targetClassifier.isNotEmpty()) model.targetClassifier else null,
        target = model.target,
      )
  }
}
