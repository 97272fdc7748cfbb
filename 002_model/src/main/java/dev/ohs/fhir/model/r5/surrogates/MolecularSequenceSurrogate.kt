/*
 * Provides a serializable flat mirror of MolecularSequence in which each primitive field is split
 * into a raw value and an underscore-prefixed Element carrying that value's own metadata. toModel
 * folds each value/Element pair back into one model field and turns absent lists into empty ones.
 * fromModel reverses this by splitting each wrapped value into its value and toElement() parts and
 * turning empty lists into null. A round trip therefore keeps an empty list and a missing one the
 * same.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.MolecularSequence
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.MolecularSequenceRelativeSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a decoded object may have any subset set. Lists
 * are nullable here, though the model keeps them as non-null lists.
 */
@Serializable
data class MolecularSequenceSurrogate(
  var id: String? = null,
  var meta: @Serializable(with = MetaSerializer::class) Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: @Serializable(with = NarrativeSerializer::class) Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var subject: @Serializable(with = ReferenceSerializer::class) Reference? = null,
  var focus: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var specimen: @Serializable(with = ReferenceSerializer::class) Reference? = null,
  var device: @Serializable(with = ReferenceSerializer::class) Reference? = null,
  var performer: @Serializable(with = ReferenceSerializer::class) Reference? = null,
  var literal: String? = null,
  var _literal: Element? = null,
  var formatted: List<@Serializable(with = AttachmentSerializer::class) Attachment>? = null,
  var relative:
    List<@Serializable(with = MolecularSequenceRelativeSerializer::class) MolecularSequence.Relative>? =
    null,
) {
  /**
   * Pairs such as implicitRules/_implicitRules are recombined by the of factories. Each null list
   * becomes emptyList(), so the model never sees a null collection.
   */
  fun toModel(): MolecularSequence {
    // literal is built with the fully qualified dev.ohs.fhir.model.r5.String because a bare String
    // here would mean kotlin.String.
    return MolecularSequence(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      type = type?.let {
        // This runs only when the type string is non-null. If _type is set but type is null, the
        // Element is dropped and the model's type stays null.
        Enumeration.of(
          value = MolecularSequence.SequenceType.fromCode(it),
          element = _type,
        )
      },
      subject = subject,
      focus = focus ?: emptyList(),
      specimen = specimen,
      device = device,
      performer = performer,
      literal = dev.ohs.fhir.model.r5.String.of(literal, _literal),
      formatted = formatted ?: emptyList(),
      relative = relative ?: emptyList(),
    )
  }

  /**
   * Holds the reverse mapping, so a surrogate can be built from a model without an existing
   * instance.
   */
  companion object {
    /**
     * Each empty model list becomes null via ifEmpty. type keeps only the enum value's code, and
     * _type keeps its Element. For example, a model whose focus list is empty gives focus = null,
     * and toModel turns that back into an empty list.
     */
    fun fromModel(model: MolecularSequence): MolecularSequenceSurrogate =
      MolecularSequenceSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.ifEmpty { null },
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier.ifEmpty { null },
        type = model.type?.value?.code,
        _type = model.type?.toElement(),
        subject = model.subject,
        focus = model.focus.ifEmpty { null },
        specimen = model.specimen,
        device = model.device,
        performer = model.performer,
        literal = model.literal?.value,
        _literal = model.literal?.toElement(),
        formatted = model.formatted.ifEmpty { null },
        relative = model.relative.ifEmpty { null },
      )
  }
}
