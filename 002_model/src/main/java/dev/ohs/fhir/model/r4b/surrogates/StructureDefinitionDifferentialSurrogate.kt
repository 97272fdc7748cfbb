/*
 * Converts a StructureDefinition.Differential to and from a serializable form whose lists are
 * nullable, so an empty list and a missing list become the same value after a round trip.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.StructureDefinition
import kotlinx.serialization.Serializable

@Serializable
data class StructureDefinitionDifferentialSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var element: List<ElementDefinition>? = null,
) {
  /**
   * A null list becomes an empty list, so the model never holds null lists; id is copied as is.
   */
  fun toModel(): StructureDefinition.Differential {
    return StructureDefinition.Differential(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      element = element ?: listOf(),
    )
  }

  companion object {
    /**
     * Each empty list becomes null; for example, an element list of size zero is stored as null.
     */
    fun fromModel(model: StructureDefinition.Differential): StructureDefinitionDifferentialSurrogate {
      return StructureDefinitionDifferentialSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        element = model.element.ifEmpty { null },
      )
    }
  }
}
