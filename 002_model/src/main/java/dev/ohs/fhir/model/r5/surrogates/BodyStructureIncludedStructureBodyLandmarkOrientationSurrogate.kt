/*
 * Converts a body landmark orientation between its serializable form and its model class. Lists
 * that are absent become empty lists in the model, and empty model lists become null here, so
 * missing and empty lists share one form.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.BodyStructure
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that leaves out any key still decodes.
 */
@Serializable
internal data class BodyStructureIncludedStructureBodyLandmarkOrientationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var landmarkDescription: List<CodeableConcept>? = null,
  var clockFacePosition: List<CodeableConcept>? = null,
  var distanceFromLandmark: List<BodyStructure.IncludedStructure.BodyLandmarkOrientation.DistanceFromLandmark>? = null,
  var surfaceOrientation: List<CodeableConcept>? = null
) {
  fun toModel(): BodyStructure.IncludedStructure.BodyLandmarkOrientation {
    // Arguments are positional, so their order must match the model constructor's parameters.
    return BodyStructure.IncludedStructure.BodyLandmarkOrientation(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      landmarkDescription.orEmpty(),
      clockFacePosition.orEmpty(),
      distanceFromLandmark.orEmpty(),
      surfaceOrientation.orEmpty()
    )
  }

  companion object {
    fun fromModel(
      model: BodyStructure.IncludedStructure.BodyLandmarkOrientation
    ): BodyStructureIncludedStructureBodyLandmarkOrientationSurrogate {
      return BodyStructureIncludedStructureBodyLandmarkOrientationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        landmarkDescription = model.landmarkDescription.ifEmpty { null },
        clockFacePosition = model.clockFacePosition.ifEmpty { null },
        distanceFromLandmark = model.distanceFromLandmark.ifEmpty { null },
        surfaceOrientation = model.surfaceOrientation.ifEmpty { null }
      )
    }
  }
}
