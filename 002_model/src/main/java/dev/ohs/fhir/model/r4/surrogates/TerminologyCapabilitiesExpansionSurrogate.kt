/*
 * Converts a TerminologyCapabilities.Expansion to and from a flat serializable form in which each
 * primitive field is split into a raw value and a matching underscore-prefixed Element, the FHIR
 * JSON layout for a primitive's id and extensions. toModel rebuilds the model from these pairs,
 * and fromModel flattens a model into them. Lists are never null in the model but may be null
 * here.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.TerminologyCapabilities
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.TerminologyCapabilitiesExpansionParameterSerializer
import kotlinx.serialization.Serializable

/**
 * # TerminologyCapabilities.Expansion surrogate.
 */
@Serializable
public data class TerminologyCapabilitiesExpansionSurrogate(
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
   * Recombines each value and Element pair through the model types' of factories. A missing list
   * becomes an empty list, so a null list and an empty list both produce an empty list in the
   * model.
   */
  public fun toModel(): TerminologyCapabilities.Expansion {
    // textFilter is held as a plain String here but is rebuilt as Markdown in the model.
    return TerminologyCapabilities.Expansion(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      hierarchical = dev.ohs.fhir.model.r4.Boolean.of(hierarchical, _hierarchical),
      paging = dev.ohs.fhir.model.r4.Boolean.of(paging, _paging),
      incomplete = dev.ohs.fhir.model.r4.Boolean.of(incomplete, _incomplete),
      parameter = parameter.orEmpty(),
      textFilter = dev.ohs.fhir.model.r4.Markdown.of(textFilter, _textFilter)
    )
  }

  public companion object {
    /**
     * Splits each primitive into its raw value and its toElement() part. Empty lists are stored as
     * null, so a model with no parameters gives parameter = null.
     */
    public fun fromModel(model: TerminologyCapabilities.Expansion): TerminologyCapabilitiesExpansionSurrogate {
      return TerminologyCapabilitiesExpansionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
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
}
