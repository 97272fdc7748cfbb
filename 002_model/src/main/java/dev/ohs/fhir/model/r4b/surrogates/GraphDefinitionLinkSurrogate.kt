/*
 * Converts a GraphDefinition link between its model type and a flat serializable shape in which
 * each primitive is split into a value field and an underscore-prefixed Element field, such as
 * path and _path. toModel joins each pair back into a typed primitive and turns absent lists into
 * empty ones. fromModel splits each primitive apart and turns empty lists into null, so a round
 * trip keeps empty and absent lists the same.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.GraphDefinition
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.GraphDefinitionLinkTargetSerializer
import kotlinx.serialization.Serializable

/**
 * Each list item of extension, modifierExtension and target is encoded with its own serializer
 * named in the element's annotation.
 */
@Serializable
data class GraphDefinitionLinkSurrogate constructor(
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
    List<
      @Serializable(with = GraphDefinitionLinkTargetSerializer::class) GraphDefinition.Link.Target
    >? =
    null,
) {
  /**
   * min is rebuilt as an Integer, while max stays a String.
   */
  fun toModel(): GraphDefinition.Link = GraphDefinition.Link(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    path = dev.ohs.fhir.model.r4b.String.of(path, _path),
    sliceName = dev.ohs.fhir.model.r4b.String.of(sliceName, _sliceName),
    min = dev.ohs.fhir.model.r4b.Integer.of(min, _min),
    max = dev.ohs.fhir.model.r4b.String.of(max, _max),
    description = dev.ohs.fhir.model.r4b.String.of(description, _description),
    target = target ?: listOf(),
  )

  companion object {
    // Inside with(model), the unqualified names on the right of each argument read the model's
    // properties.
    fun fromModel(model: GraphDefinition.Link): GraphDefinitionLinkSurrogate = with(model) {
      GraphDefinitionLinkSurrogate(
        id = id,
        extension = extension.ifEmpty { null },
        modifierExtension = modifierExtension.ifEmpty { null },
        path = path?.value,
        _path = path?.toElement(),
        sliceName = sliceName?.value,
        _sliceName = sliceName?.toElement(),
        min = min?.value,
        _min = min?.toElement(),
        max = max?.value,
        _max = max?.toElement(),
        description = description?.value,
        _description = description?.toElement(),
        target = target.ifEmpty { null },
      )
    }
  }
}
