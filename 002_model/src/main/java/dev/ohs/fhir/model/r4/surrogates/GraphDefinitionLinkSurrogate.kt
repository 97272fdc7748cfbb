/*
 * Maps a GraphDefinition link between the domain model and a flat serializable shape for FHIR
 * JSON, where each primitive is split into a value field and an underscore-prefixed Element field
 * carrying that value's id and extensions. toModel joins each pair back into one typed primitive,
 * and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.GraphDefinition
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.GraphDefinitionLinkTargetSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a JSON object that lacks a key still decodes, leaving that
 * field null.
 */
@Serializable
data class GraphDefinitionLinkSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var path: String? = null,
  var _path: Element? = null,
  var sliceName: String? = null,
  var _sliceName: Element? = null,
  var min: Int? = null,
  var _min: Element? = null,
  var max: String? = null,
  var _max: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var target:
    List<@Serializable(with = GraphDefinitionLinkTargetSerializer::class) GraphDefinition.Link.Target>? =
    null,
) {
  /**
   * Null lists become empty lists. Each value is passed to String.of or Integer.of together with
   * its underscore partner, so both halves of one primitive are rebuilt together.
   */
  fun toModel(): GraphDefinition.Link =
    GraphDefinition.Link(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      path = dev.ohs.fhir.model.r4.String.of(path, _path),
      sliceName = dev.ohs.fhir.model.r4.String.of(sliceName, _sliceName),
      min = dev.ohs.fhir.model.r4.Integer.of(min, _min),
      max = dev.ohs.fhir.model.r4.String.of(max, _max),
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      target = target.orEmpty(),
    )

  companion object {
    // Empty lists become null, so an empty extension list becomes null here and comes back as an
    // empty list from toModel. A null model primitive leaves both its value field and its
    // underscore field null.
    fun fromModel(model: GraphDefinition.Link): GraphDefinitionLinkSurrogate =
      GraphDefinitionLinkSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        path = model.path?.value,
        _path = model.path?.toElement(),
        sliceName = model.sliceName?.value,
        _sliceName = model.sliceName?.toElement(),
        min = model.min?.value,
        _min = model.min?.toElement(),
        max = model.max?.value,
        _max = model.max?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        target = model.target.takeIf { it.isNotEmpty() },
      )
  }
}
