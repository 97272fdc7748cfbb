/*
 * Converts a MolecularSequence.Relative.Edit to and from a flat serializable form in which each
 * primitive field is split into a raw value and an underscore-prefixed Element. toModel joins each
 * pair back into a model primitive, and fromModel splits it apart again, so the two are used as
 * inverse steps around serialization.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.MolecularSequence
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Extension lists are encoded with ExtensionSerializer, not the default serializer.
 */
@Serializable
public data class MolecularSequenceRelativeEditSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) dev.ohs.fhir.model.r5.Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) dev.ohs.fhir.model.r5.Extension>? = null,
  var start: kotlin.Int? = null,
  var _start: dev.ohs.fhir.model.r5.Element? = null,
  var end: kotlin.Int? = null,
  var _end: dev.ohs.fhir.model.r5.Element? = null,
  var replacementSequence: kotlin.String? = null,
  var _replacementSequence: dev.ohs.fhir.model.r5.Element? = null,
  var replacedSequence: kotlin.String? = null,
  var _replacedSequence: dev.ohs.fhir.model.r5.Element? = null,
) {
  /**
   * Null extension lists become empty lists, and each value is joined with its Element through the
   * matching of() factory.
   */
  public fun toModel(): MolecularSequence.Relative.Edit = MolecularSequence.Relative.Edit(
    id = id, 
    extension = extension ?: listOf(), 
    modifierExtension = modifierExtension ?: listOf(), 
    start = dev.ohs.fhir.model.r5.Integer.of(start, _start), 
    end = dev.ohs.fhir.model.r5.Integer.of(end, _end), 
    replacementSequence = dev.ohs.fhir.model.r5.String.of(replacementSequence, _replacementSequence), 
    replacedSequence = dev.ohs.fhir.model.r5.String.of(replacedSequence, _replacedSequence)
  )

  public companion object {
    // Empty extension lists become null, which toModel turns back into empty lists; an absent
    // primitive leaves both its value and its Element null.
    public fun fromModel(model: MolecularSequence.Relative.Edit): MolecularSequenceRelativeEditSurrogate = MolecularSequenceRelativeEditSurrogate(
      id = model.id, 
      extension = model.extension.takeIf { it.isNotEmpty() }, 
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }, 
      start = model.start?.value, 
      _start = model.start?.toElement(), 
      end = model.end?.value, 
      _end = model.end?.toElement(), 
      replacementSequence = model.replacementSequence?.value, 
      _replacementSequence = model.replacementSequence?.toElement(), 
      replacedSequence = model.replacedSequence?.value, 
      _replacedSequence = model.replacedSequence?.toElement()
    )
  }
}
