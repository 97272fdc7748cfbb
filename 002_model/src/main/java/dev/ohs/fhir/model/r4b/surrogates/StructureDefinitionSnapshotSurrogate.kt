/*
 * Maps a StructureDefinition snapshot between its model form, whose lists are never null, and a
 * serializable form where missing lists are null; a round trip turns an empty list into null and
 * back into an empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.StructureDefinition
import kotlinx.serialization.Serializable

@Serializable
internal data class StructureDefinitionSnapshotSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var element: List<ElementDefinition>? = null
) {

  /**
   * Null lists become empty lists; id is passed through unchanged.
   */
  fun toModel() =
    StructureDefinition.Snapshot(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      element = element ?: emptyList()
    )

  companion object {
    // Empty lists become null here.
    fun fromModel(model: StructureDefinition.Snapshot) =
      StructureDefinitionSnapshotSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        element = model.element.takeIf { it.isNotEmpty() }
      )
  }
}
