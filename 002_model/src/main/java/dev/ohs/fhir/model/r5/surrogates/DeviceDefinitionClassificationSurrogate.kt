/*
 * Converts a device definition classification between its serializable form and the model class.
 * The two directions mirror each other on list fields, so a null list and an empty list come out
 * the same after a round trip.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.RelatedArtifact
import kotlinx.serialization.Serializable

@Suppress("DuplicatedCode")
@Serializable
data class DeviceDefinitionClassificationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var justification: List<RelatedArtifact>? = null
) {
  /**
   * Each missing list becomes an empty list, so the model always gets non-null lists, while id
   * passes through as it is.
   */
  fun toModel(): DeviceDefinition.Classification {
    val id = id
    val extension = extension ?: emptyList()
    val modifierExtension = modifierExtension ?: emptyList()
    val type = type
    val justification = justification ?: emptyList()

    return DeviceDefinition.Classification(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      type = type,
      justification = justification
    )
  }

  companion object {
    fun fromModel(model: DeviceDefinition.Classification): DeviceDefinitionClassificationSurrogate {
      val id = model.id
      // An empty list is stored as null, so a model built from a null list maps back to null.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val type = model.type
      val justification = model.justification.takeIf { it.isNotEmpty() }

      return DeviceDefinitionClassificationSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        type = type,
        justification = justification
      )
    }
  }
}
