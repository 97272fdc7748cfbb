/*
 * Converts a StructureDefinition differential between its model form, whose lists are never null,
 * and a serializable form in which an empty list is stored as null; id passes through unchanged.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ElementDefinition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.StructureDefinition
import kotlinx.serialization.Serializable

@Serializable
internal data class StructureDefinitionDifferentialSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var element: List<ElementDefinition>? = null,
) {
  fun toModel(): StructureDefinition.Differential {
    // A missing list becomes an empty one here.
    return StructureDefinition.Differential(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      element ?: emptyList(),
    )
  }

  companion object {
    fun fromModel(
      model: StructureDefinition.Differential,
    ): StructureDefinitionDifferentialSurrogate {
      return StructureDefinitionDifferentialSurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.element.ifEmpty { null },
      )
    }
  }
}
