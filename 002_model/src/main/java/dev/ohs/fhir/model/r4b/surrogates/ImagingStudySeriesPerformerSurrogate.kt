/*
 * Converts an imaging study series performer between its domain model and a serializable form,
 * mapping empty extension lists to null fields and null back to empty lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ImagingStudy
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only actor has no default, so decoding fails if it is absent, while the other fields fall back
 * to null.
 */
@Serializable
data class ImagingStudySeriesPerformerSurrogate(
  var id : kotlin.String? = null,
  var extension : List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension : List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var function : CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var actor: Reference
) {
  /**
   * Null extension lists become empty lists, so a null extension here yields emptyList() in the
   * model.
   */
  fun toModel() = ImagingStudy.Series.Performer(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    function = function,
    actor = actor
  )

  companion object {
    // takeUnless turns an empty list into null, matching the field default, while a list with one
    // or more entries passes through as is.
    fun fromModel(model: ImagingStudy.Series.Performer) = ImagingStudySeriesPerformerSurrogate(
      id = model.id,
      extension = model.extension.takeUnless { it.isEmpty() },
      modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
      function = model.function,
      actor = model.actor
    )
  }
}
