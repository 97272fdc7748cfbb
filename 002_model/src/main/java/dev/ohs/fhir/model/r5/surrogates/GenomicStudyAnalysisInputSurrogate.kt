/*
 * Converts a genomic study analysis input between a serializable form with nullable extension
 * lists and the model type, where those lists are never null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.GenomicStudy
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
data class GenomicStudyAnalysisInputSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var file: Reference? = null,
  var type: CodeableConcept? = null,
  var generatedBy: GenomicStudy.Analysis.Input.GeneratedBy? = null,
) {
  /**
   * Null extension lists become empty lists, and every other field passes through unchanged.
   */
  fun toModel(): GenomicStudy.Analysis.Input =
    GenomicStudy.Analysis.Input(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      file = file,
      type = type,
      generatedBy = generatedBy,
    )

  companion object {
    fun fromModel(model: GenomicStudy.Analysis.Input): GenomicStudyAnalysisInputSurrogate =
      GenomicStudyAnalysisInputSurrogate(
        id = model.id,
        extension = if (model.extension.isNotEmpty()) model.extension else null,
        modifierExtension = if (model.modifierExtension.isNotEmpty()) model.modifierExtension else null,
        file = model.file,
        type = model.type,
        generatedBy = model.generatedBy,
      )
  }
}
