/*
 * Converts a terminology-capabilities expansion between its model form and a flat serializable
 * form, in which each primitive is split into a raw value field and an underscore-prefixed Element
 * field. fromModel splits each primitive and turns empty lists into null, while toModel rejoins
 * the pairs and turns null lists back into empty lists, so a round trip keeps the list contents.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.TerminologyCapabilities
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that leaves out a property still deserializes.
 */
@Serializable
internal data class TerminologyCapabilitiesExpansionSurrogate(
  var id: String? = null,
  var `extension`: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var hierarchical: Boolean? = null,
  var _hierarchical: Element? = null,
  var paging: Boolean? = null,
  var _paging: Element? = null,
  var incomplete: Boolean? = null,
  var _incomplete: Element? = null,
  var parameter: List<TerminologyCapabilities.Expansion.Parameter>? = null,
  var textFilter: String? = null,
  var _textFilter: Element? = null
) {
  /**
   * Each value and underscore pair goes through the matching of factory, so hierarchical and
   * _hierarchical together give one Boolean.
   */
  fun toModel() =
    TerminologyCapabilities.Expansion(
      id = id,
      `extension` = `extension` ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      hierarchical = dev.ohs.fhir.model.r5.Boolean.of(hierarchical, _hierarchical),
      paging = dev.ohs.fhir.model.r5.Boolean.of(paging, _paging),
      incomplete = dev.ohs.fhir.model.r5.Boolean.of(incomplete, _incomplete),
      parameter = parameter ?: emptyList(),
      textFilter = Markdown.of(textFilter, _textFilter)
    )

  companion object {
    // A null primitive in the model leaves both its value field and its underscore field null.
    fun fromModel(model: TerminologyCapabilities.Expansion) =
      TerminologyCapabilitiesExpansionSurrogate(
        id = model.id,
        `extension` = model.`extension`.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        hierarchical = model.hierarchical?.value,
        _hierarchical = model.hierarchical?.toElement(),
        paging = model.paging?.value,
        _paging = model.paging?.toElement(),
        incomplete = model.incomplete?.value,
        _incomplete = model.incomplete?.toElement(),
        parameter = model.parameter.ifEmpty { null },
        textFilter = model.textFilter?.value,
        _textFilter = model.textFilter?.toElement()
      )
  }
}
