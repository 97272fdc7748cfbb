/*
 * Converts a FHIR R4B TerminologyCapabilities expansion between its domain model and a flat,
 * serializable form. toModel builds the model from this class, and fromModel does the reverse.
 * Each primitive is held as two fields: its raw value and an underscore-prefixed Element that
 * carries its id and extensions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.TerminologyCapabilitiesExpansionParameterSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so decoding succeeds when any property is missing.
 */
@Serializable
internal data class TerminologyCapabilitiesExpansionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var hierarchical: Boolean? = null,
  var _hierarchical: Element? = null,
  var paging: Boolean? = null,
  var _paging: Element? = null,
  var incomplete: Boolean? = null,
  var _incomplete: Element? = null,
  var parameter:
    List<
      @Serializable(with = TerminologyCapabilitiesExpansionParameterSerializer::class)
      TerminologyCapabilities.Expansion.Parameter
    >? =
    null,
  var textFilter: String? = null,
  var _textFilter: Element? = null,
) {
  /**
   * Null lists become empty lists. Each primitive is rebuilt by passing its raw value and its
   * underscore Element together to the matching of factory.
   */
  fun toModel(): TerminologyCapabilities.Expansion =
    TerminologyCapabilities.Expansion(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      hierarchical = dev.ohs.fhir.model.r4b.Boolean.of(hierarchical, this._hierarchical),
      paging = dev.ohs.fhir.model.r4b.Boolean.of(paging, this._paging),
      incomplete = dev.ohs.fhir.model.r4b.Boolean.of(incomplete, this._incomplete),
      parameter = parameter.orEmpty(),
      textFilter = Markdown.of(textFilter, this._textFilter),
    )

  companion object {
    // Empty lists become null, so toModel turns them back into empty lists. A null primitive
    // leaves both its value and its Element null. For example, paging = true sets paging to true
    // and _paging to that value's toElement().
    fun fromModel(model: TerminologyCapabilities.Expansion): TerminologyCapabilitiesExpansionSurrogate =
      TerminologyCapabilitiesExpansionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        hierarchical = model.hierarchical?.value,
        _hierarchical = model.hierarchical?.toElement(),
        paging = model.paging?.value,
        _paging = model.paging?.toElement(),
        incomplete = model.incomplete?.value,
        _incomplete = model.incomplete?.toElement(),
        parameter = model.parameter.takeIf { it.isNotEmpty() },
        textFilter = model.textFilter?.value,
        _textFilter = model.textFilter?.toElement(),
      )
  }
}
