/*
 * Converts a MolecularSequence structure-variant outer range to and from a flat serializable form
 * that splits each integer bound into a plain value and an underscore-prefixed Element field.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Integer
import dev.ohs.fhir.model.r4b.MolecularSequence
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class MolecularSequenceStructureVariantOuterSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var start: Int? = null,
  public var _start: Element? = null,
  public var end: Int? = null,
  public var _end: Element? = null,
) {
  /**
   * Each bound is rebuilt by passing its value and Element to Integer.of, and null extension lists
   * become empty lists.
   */
  public fun toModel(): MolecularSequence.StructureVariant.Outer =
    MolecularSequence.StructureVariant.Outer(id, extension ?: listOf(),
        modifierExtension ?: listOf(), Integer.of(start, _start), Integer.of(end, _end))

  public companion object {
    // Empty extension lists become null, and a missing bound leaves both its value and Element
    // fields null.
    public fun fromModel(model: MolecularSequence.StructureVariant.Outer):
        MolecularSequenceStructureVariantOuterSurrogate =
      MolecularSequenceStructureVariantOuterSurrogate(model.id, model.extension.ifEmpty { null },
          model.modifierExtension.ifEmpty { null }, model.start?.value, model.start?.toElement(),
          model.end?.value, model.end?.toElement())
  }
}
