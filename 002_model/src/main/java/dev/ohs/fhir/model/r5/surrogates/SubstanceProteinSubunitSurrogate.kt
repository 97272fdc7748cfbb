/*
 * Carries a SubstanceProtein.Subunit in a flat shape that kotlinx.serialization can handle, and
 * converts it in both directions. fromModel splits each primitive wrapper into its raw value and a
 * matching underscore-prefixed Element, following the FHIR JSON convention. toModel rebuilds each
 * wrapper from that pair. Complex fields such as Attachment and Identifier pass through unchanged
 * and are serialized by their own serializers.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.SubstanceProtein
import dev.ohs.fhir.model.r5.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a decoded surrogate may lack any of them. Each pair, such as
 * sequence and _sequence, must be read together to recover one model value.
 */
@Serializable
data class SubstanceProteinSubunitSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var subunit: kotlin.Int? = null,
  var _subunit: Element? = null,
  var sequence: String? = null,
  var _sequence: Element? = null,
  var length: kotlin.Int? = null,
  var _length: Element? = null,
  var sequenceAttachment: @Serializable(with = AttachmentSerializer::class) Attachment? = null,
  var nTerminalModificationId: @Serializable(with = IdentifierSerializer::class) Identifier? = null,
  var nTerminalModification: String? = null,
  var _nTerminalModification: Element? = null,
  var cTerminalModificationId: @Serializable(with = IdentifierSerializer::class) Identifier? = null,
  var cTerminalModification: String? = null,
  var _cTerminalModification: Element? = null,
) {
  companion object {
    /**
     * Empty extension lists become null, so the surrogate never holds an empty list. toModel turns
     * null back into an empty list, so an empty list stays empty after a round trip.
     */
    fun fromModel(model: SubstanceProtein.Subunit): SubstanceProteinSubunitSurrogate =
      SubstanceProteinSubunitSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        subunit = model.subunit?.value,
        _subunit = model.subunit?.toElement(),
        sequence = model.sequence?.value,
        _sequence = model.sequence?.toElement(),
        length = model.length?.value,
        _length = model.length?.toElement(),
        sequenceAttachment = model.sequenceAttachment,
        nTerminalModificationId = model.nTerminalModificationId,
        nTerminalModification = model.nTerminalModification?.value,
        _nTerminalModification = model.nTerminalModification?.toElement(),
        cTerminalModificationId = model.cTerminalModificationId,
        cTerminalModification = model.cTerminalModification?.value,
        _cTerminalModification = model.cTerminalModification?.toElement(),
      )
  }

  /**
   * Each Integer.of or String.of call takes both halves of a pair. Renaming or adding a primitive
   * field here means handling its underscore partner in both this method and fromModel.
   */
  fun toModel(): SubstanceProtein.Subunit =
    SubstanceProtein.Subunit(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      subunit = dev.ohs.fhir.model.r5.Integer.of(subunit, _subunit),
      sequence = dev.ohs.fhir.model.r5.String.of(sequence, _sequence),
      length = dev.ohs.fhir.model.r5.Integer.of(length, _length),
      sequenceAttachment = sequenceAttachment,
      nTerminalModificationId = nTerminalModificationId,
      nTerminalModification = dev.ohs.fhir.model.r5.String.of(nTerminalModification, _nTerminalModification),
      cTerminalModificationId = cTerminalModificationId,
      cTerminalModification = dev.ohs.fhir.model.r5.String.of(cTerminalModification, _cTerminalModification),
    )
}
