/*
 * Maps a SubstanceProtein.Subunit to and from a flat, serializable shape in which each FHIR
 * primitive (subunit, sequence, length and the two terminal modifications) is split into a raw
 * value field and an underscore-prefixed Element field. When encoding, fromModel builds this
 * surrogate from the model and kotlinx.serialization writes it. When decoding, a surrogate is read
 * and toModel rebuilds the model. Attachment, Identifier and Extension fields pass through
 * unchanged, using their own serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.SubstanceProtein
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [SubstanceProtein.Subunit], holding each primitive value separately
 * from its accompanying element data.
 */
@Serializable
data class SubstanceProteinSubunitSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var subunit: Int? = null,
  var _subunit: Element? = null,
  var sequence: String? = null,
  var _sequence: Element? = null,
  var length: Int? = null,
  var _length: Element? = null,
  @Serializable(AttachmentSerializer::class) var sequenceAttachment: Attachment? = null,
  @Serializable(IdentifierSerializer::class) var nTerminalModificationId: Identifier? = null,
  var nTerminalModification: String? = null,
  var _nTerminalModification: Element? = null,
  @Serializable(IdentifierSerializer::class) var cTerminalModificationId: Identifier? = null,
  var cTerminalModification: String? = null,
  var _cTerminalModification: Element? = null,
) {
  /**
   * Arguments are positional, so their order must match the Subunit constructor. Null extension
   * lists become empty lists, and each value is paired with its element again through the matching
   * of factory.
   */
  fun toModel() =
    SubstanceProtein.Subunit(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      dev.ohs.fhir.model.r4.Integer.of(subunit, _subunit),
      dev.ohs.fhir.model.r4.String.of(sequence, _sequence),
      dev.ohs.fhir.model.r4.Integer.of(length, _length),
      sequenceAttachment,
      nTerminalModificationId,
      dev.ohs.fhir.model.r4.String.of(nTerminalModification, _nTerminalModification),
      cTerminalModificationId,
      dev.ohs.fhir.model.r4.String.of(cTerminalModification, _cTerminalModification),
    )

  companion object {
    // takeIf turns empty extension lists into null. For example, an empty modifierExtension
    // becomes null here and comes back as listOf() in toModel. An absent primitive leaves both its
    // value field and its element field null.
    fun fromModel(model: SubstanceProtein.Subunit) =
      SubstanceProteinSubunitSurrogate(
        model.id,
        model.extension.takeIf { it.isNotEmpty() },
        model.modifierExtension.takeIf { it.isNotEmpty() },
        model.subunit?.value,
        model.subunit?.toElement(),
        model.sequence?.value,
        model.sequence?.toElement(),
        model.length?.value,
        model.length?.toElement(),
        model.sequenceAttachment,
        model.nTerminalModificationId,
        model.nTerminalModification?.value,
        model.nTerminalModification?.toElement(),
        model.cTerminalModificationId,
        model.cTerminalModification?.value,
        model.cTerminalModification?.toElement(),
      )
  }
}
