/*
 * Converts a genomic study analysis performer between the model type and this serializable form.
 * fromModel turns empty extension lists into null, and toModel turns null lists back into empty
 * ones, so the other fields pass through unchanged.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.GenomicStudy
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
data class GenomicStudyAnalysisPerformerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var actor: Reference? = null,
  var role: CodeableConcept? = null,
) {
  companion object {
    fun fromModel(model: GenomicStudy.Analysis.Performer) =
      GenomicStudyAnalysisPerformerSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        actor = model.actor,
        role = model.role,
      )
  }

  /**
   * A list that was null or missing in the serialized data comes back as an empty list here.
   */
  fun toModel(): GenomicStudy.Analysis.Performer = GenomicStudy.Analysis.Performer(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    actor = actor,
    role = role,
  )
}
