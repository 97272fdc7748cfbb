/*
 * Mirrors a genomic study analysis output as a flat class that kotlinx.serialization can encode
 * and decode, with custom serializers for the nested FHIR types. toModel and fromModel convert
 * between this form and the model in each direction.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.GenomicStudy
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class GenomicStudyAnalysisOutputSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class)
  var file: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
) {

  /**
   * A missing extension or modifierExtension list becomes an empty list, so the model never
   * receives null lists.
   */
  fun toModel(): GenomicStudy.Analysis.Output = GenomicStudy.Analysis.Output(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    file = file,
    type = type,
  )

  companion object {

    // Empty lists become null here, so an encoder that skips default values can leave them out; an
    // empty list round-trips back to empty.
    fun fromModel(model: GenomicStudy.Analysis.Output): GenomicStudyAnalysisOutputSurrogate = GenomicStudyAnalysisOutputSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      file = model.file,
      type = model.type,
    )
  }
}
