/*
 * Converts a structure definition snapshot between its serializable surrogate form and the
 * StructureDefinition.Snapshot model. toModel turns absent lists into empty ones, and fromModel
 * turns empty lists back into null, so a missing field and an empty list map to the same model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ElementDefinition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.StructureDefinition
import kotlinx.serialization.Serializable

@Serializable
public data class StructureDefinitionSnapshotSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var element: List<ElementDefinition>? = null,
) {
  public fun toModel(): StructureDefinition.Snapshot {
    val id = id
    // A null list becomes empty, so the model never receives null lists; only id stays nullable.
    val extension = extension ?: emptyList()
    val modifierExtension = modifierExtension ?: emptyList()
    val element = element ?: emptyList()

    return StructureDefinition.Snapshot(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      element = element,
    )
  }

  public companion object {
    public fun fromModel(model: StructureDefinition.Snapshot): StructureDefinitionSnapshotSurrogate {
      val id = model.id
      val extension = model.extension
      val modifierExtension = model.modifierExtension
      val element = model.element

      // An element list of size 0 is stored as null here, which toModel reads back as an empty
      // list.
      return StructureDefinitionSnapshotSurrogate(
        id = id,
        extension = extension.ifEmpty { null },
        modifierExtension = modifierExtension.ifEmpty { null },
        element = element.ifEmpty { null },
      )
    }
  }
}
