/*
 * Converts between the serializable surrogate and the nested BodyStructure DistanceFromLandmark
 * model, copying id unchanged and mapping each of the four lists both ways. An empty model list
 * becomes null in the surrogate, and a null surrogate list becomes empty in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.BodyStructure
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import kotlinx.serialization.Serializable

@Serializable
data class BodyStructureIncludedStructureBodyLandmarkOrientationDistanceFromLandmarkSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var device: List<CodeableReference>? = null,
  var value: List<Quantity>? = null,
) {
  /**
   * Each null list becomes an empty list, so the model never receives null lists, and a missing
   * list and an empty one produce the same model.
   */
  fun toModel(): BodyStructure.IncludedStructure.BodyLandmarkOrientation.DistanceFromLandmark {
    return BodyStructure.IncludedStructure.BodyLandmarkOrientation.DistanceFromLandmark(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      device = device ?: listOf(),
      value = value ?: listOf(),
    )
  }

  companion object {
    /**
     * takeIf turns each empty model list into null, so a round trip never gives back an empty
     * surrogate list, only null.
     */
    fun fromModel(
      model: BodyStructure.IncludedStructure.BodyLandmarkOrientation.DistanceFromLandmark
    ): BodyStructureIncludedStructureBodyLandmarkOrientationDistanceFromLandmarkSurrogate {
      return BodyStructureIncludedStructureBodyLandmarkOrientationDistanceFromLandmarkSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        device = model.device.takeIf { it.isNotEmpty() },
        value = model.value.takeIf { it.isNotEmpty() },
      )
    }
  }
}
