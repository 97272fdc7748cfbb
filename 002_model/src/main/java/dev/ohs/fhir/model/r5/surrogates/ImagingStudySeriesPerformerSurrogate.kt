/*
 * Converts an imaging study series performer between its model class and a kotlinx.serialization
 * surrogate; empty extension lists become null on the way in and null lists become empty lists on
 * the way back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ImagingStudy
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only actor has no default, so decoding fails when the input lacks it, while every other field
 * may be absent.
 */
@Serializable
data class ImagingStudySeriesPerformerSurrogate(
  var id: String? = null,
  var extension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  var modifierExtension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var function: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var actor: Reference,
) {
  /**
   * Absent extension lists come back as empty lists, and other fields pass through unchanged.
   */
  fun toModel(): ImagingStudy.Series.Performer {
    return ImagingStudy.Series.Performer(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      function = function,
      actor = actor,
    )
  }

  companion object {
    /**
     * ifEmpty { null } turns, for example, extension = [] into null, so the surrogate never holds
     * an empty extension list.
     */
    fun fromModel(model: ImagingStudy.Series.Performer): ImagingStudySeriesPerformerSurrogate {
      return ImagingStudySeriesPerformerSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        function = model.function,
        actor = model.actor,
      )
    }
  }
}
