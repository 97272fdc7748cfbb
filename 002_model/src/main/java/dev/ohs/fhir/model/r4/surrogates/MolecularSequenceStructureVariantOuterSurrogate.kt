/*
 * Converts a molecular sequence structure variant's outer bounds between the serializable form and
 * the model class. Each integer bound is held as a plain value plus an underscore-prefixed
 * Element. Integer.of joins the two in toModel, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MolecularSequence
import kotlinx.serialization.Serializable

@Serializable
internal data class MolecularSequenceStructureVariantOuterSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var start: Int? = null,
  var _start: Element? = null,
  var end: Int? = null,
  var _end: Element? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never receives null for them.
   */
  fun toModel(): MolecularSequence.StructureVariant.Outer =
    MolecularSequence.StructureVariant.Outer(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      dev.ohs.fhir.model.r4.Integer.of(start, _start),
      dev.ohs.fhir.model.r4.Integer.of(end, _end),
    )

  companion object {
    // Empty extension lists become null. A null bound leaves both its value and Element fields
    // null.
    fun fromModel(model: MolecularSequence.StructureVariant.Outer) =
      MolecularSequenceStructureVariantOuterSurrogate(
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
