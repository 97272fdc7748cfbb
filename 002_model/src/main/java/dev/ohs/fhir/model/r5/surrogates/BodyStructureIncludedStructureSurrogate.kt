/*
 * Converts a body structure's included-structure element between the domain model and a
 * kotlinx-serializable form. The surrogate uses null for absent lists, while the model uses empty
 * lists, so a missing field and an empty list end up the same after conversion. Only structure has
 * no default and must be given.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.BodyStructure.IncludedStructure
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class BodyStructureIncludedStructureSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var structure: CodeableConcept,
  var laterality: CodeableConcept? = null,
  var bodyLandmarkOrientation: List<IncludedStructure.BodyLandmarkOrientation>? = null,
  var spatialReference: List<Reference>? = null,
  var qualifier: List<CodeableConcept>? = null
) {
  /**
   * The five list fields turn null into an empty list. The other fields, such as id and
   * laterality, are copied as they are.
   */
  fun toModel(): IncludedStructure =
    IncludedStructure(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      structure = structure,
      laterality = laterality,
      bodyLandmarkOrientation = bodyLandmarkOrientation ?: emptyList(),
      spatialReference = spatialReference ?: emptyList(),
      qualifier = qualifier ?: emptyList()
    )

  companion object {
    // ifEmpty maps an empty list to null, so a qualifier with zero items becomes null, while a
    // one-item list is kept. Round-tripping null through toModel and back therefore yields null
    // again.
    fun fromModel(model: IncludedStructure): BodyStructureIncludedStructureSurrogate =
      with(model) {
        BodyStructureIncludedStructureSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          structure = structure,
          laterality = laterality,
          bodyLandmarkOrientation = bodyLandmarkOrientation.ifEmpty { null },
          spatialReference = spatialReference.ifEmpty { null },
          qualifier = qualifier.ifEmpty { null }
        )
      }
  }
}
