/*
 * Converts the inner structure-variant element of a molecular sequence between its model and a
 * flat serializable form. In that form, each integer field is split into a plain number plus a
 * sibling element under an underscore-prefixed name.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Integer
import dev.ohs.fhir.model.r4.MolecularSequence
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class MolecularSequenceStructureVariantInnerSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
      null,
  public var start: Int? = null,
  public var _start: Element? = null,
  public var end: Int? = null,
  public var _end: Element? = null,
) {
  /**
   * A null list becomes empty. Each number is passed to Integer.of together with its underscore
   * element, so a field with only an element still reaches Integer.of.
   */
  public fun toModel(): MolecularSequence.StructureVariant.Inner = MolecularSequence.StructureVariant.Inner(id =
      this.id, extension = this.extension.orEmpty(), modifierExtension = this.modifierExtension.orEmpty(),
      start = Integer.of(this.start, this._start), end = Integer.of(this.end, this._end))

  public companion object {
    // An empty list becomes null. A null start or end leaves both its number and its element null.
    public fun fromModel(model: MolecularSequence.StructureVariant.Inner):
        MolecularSequenceStructureVariantInnerSurrogate =
        MolecularSequenceStructureVariantInnerSurrogate(id = model.id, extension =
        model.extension.ifEmpty { null }, modifierExtension = model.modifierExtension.ifEmpty { null },
        start = model.start?.value, _start = model.start?.toElement(), end = model.end?.value,
        _end = model.end?.toElement())
  }
}
