/*
 * Converts between an imaging study series performer model and a serializable form in which the
 * extension lists may be null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ImagingStudy
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class ImagingStudySeriesPerformerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var function: CodeableConcept? = null,
  var actor: Reference,
) {
  /**
   * Null extension lists become empty lists, so the model never receives null lists; the other
   * fields pass through unchanged.
   */
  public fun toModel(): ImagingStudy.Series.Performer = ImagingStudy.Series.Performer(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    function = function,
    actor = actor,
  )

  public companion object {
    // Empty extension lists become null, so a surrogate holding empty lists comes back with null
    // after toModel and fromModel.
    public fun fromModel(model: ImagingStudy.Series.Performer): ImagingStudySeriesPerformerSurrogate
        = ImagingStudySeriesPerformerSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      function = model.function,
      actor = model.actor,
    )
  }
}
