/*
 * Converts a structure variant's inner segment between a flat serializable form and the model,
 * carrying each integer as a bare value plus a separate element field and recombining them on the
 * way back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Integer
import dev.ohs.fhir.model.r4b.MolecularSequence
import kotlinx.serialization.Serializable

@Serializable
data class MolecularSequenceStructureVariantInnerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var start: Int? = null,
  var _start: Element? = null,
  var end: Int? = null,
  var _end: Element? = null,
) {
  /**
   * Missing extension lists become empty lists, and Integer.of merges each value with its element.
   */
  fun toModel(): MolecularSequence.StructureVariant.Inner =
    MolecularSequence.StructureVariant.Inner(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      start = Integer.of(start, _start),
      end = Integer.of(end, _end),
    )

  companion object {
    // Empty lists are stored as null, and an absent start or end leaves both of its fields null.
    fun fromModel(model: MolecularSequence.StructureVariant.Inner) =
      MolecularSequenceStructureVariantInnerSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        start = model.start?.value,
        _start = model.start?.toElement(),
        end = model.end?.value,
        _end = model.end?.toElement(),
      )
  }
}
