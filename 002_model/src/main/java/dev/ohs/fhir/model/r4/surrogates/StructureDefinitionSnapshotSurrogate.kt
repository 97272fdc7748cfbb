/*
 * Converts a StructureDefinition snapshot between its serializable shape, where every list may be
 * null, and the model class, whose lists are never null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ElementDefinition
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.StructureDefinition
import kotlinx.serialization.Serializable

@Serializable
internal data class StructureDefinitionSnapshotSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var element: List<ElementDefinition>? = null
) {
  /**
   * Any list that is null here becomes an empty list, so model code never has to check for null.
   */
  fun toModel(): StructureDefinition.Snapshot =
    StructureDefinition.Snapshot(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      element = element ?: emptyList(),
    )

  companion object {
    // Empty lists become null, so empty and absent lists turn out the same after a round trip.
    fun fromModel(model: StructureDefinition.Snapshot): StructureDefinitionSnapshotSurrogate {
      return StructureDefinitionSnapshotSurrogate(
        model.id,
        model.extension.takeIf { it.isNotEmpty() },
        model.modifierExtension.takeIf { it.isNotEmpty() },
        model.element.takeIf { it.isNotEmpty() },
      )
    }
  }
}
