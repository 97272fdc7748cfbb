/*
 * Converts a GraphDefinition link between its model form and a flat serializable form that follows
 * the FHIR JSON layout. In that layout, each primitive's value and its id/extensions sit in paired
 * fields such as description and _description. toModel joins each pair into one model primitive,
 * and fromModel splits them back apart.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.GraphDefinition
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.GraphDefinitionLinkCompartmentSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent JSON properties decode without error; list fields name
 * explicit serializers for their element types.
 */
@Serializable
data class GraphDefinitionLinkSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var min: Int? = null,
  var _min: Element? = null,
  var max: String? = null,
  var _max: Element? = null,
  var sourceId: String? = null,
  var _sourceId: Element? = null,
  var path: String? = null,
  var _path: Element? = null,
  var sliceName: String? = null,
  var _sliceName: Element? = null,
  var targetId: String? = null,
  var _targetId: Element? = null,
  var params: String? = null,
  var _params: Element? = null,
  var compartment:
    List<
      @Serializable(with = GraphDefinitionLinkCompartmentSerializer::class)
      GraphDefinition.Link.Compartment
    >? =
    null
) {
  /**
   * Null lists become empty lists, and each value/element pair goes through its type's of factory.
   * sourceId and targetId are asserted non-null, so a link for which Id.of yields null on either
   * pair throws NullPointerException here.
   */
  fun toModel(): GraphDefinition.Link {
    return GraphDefinition.Link(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      description = dev.ohs.fhir.model.r5.String.of(description, _description),
      min = dev.ohs.fhir.model.r5.Integer.of(min, _min),
      max = dev.ohs.fhir.model.r5.String.of(max, _max),
      sourceId = Id.of(sourceId, _sourceId)!!,
      path = dev.ohs.fhir.model.r5.String.of(path, _path),
      sliceName = dev.ohs.fhir.model.r5.String.of(sliceName, _sliceName),
      targetId = Id.of(targetId, _targetId)!!,
      params = dev.ohs.fhir.model.r5.String.of(params, _params),
      compartment = compartment ?: listOf()
    )
  }
  companion object {
    /**
     * Empty lists are mapped to null, so an empty list and an absent one take the same surrogate
     * form; toModel turns that null back into an empty list.
     */
    fun fromModel(model: GraphDefinition.Link) = GraphDefinitionLinkSurrogate(
      id = model.id,
      extension = model.extension?.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension?.takeIf { it.isNotEmpty() },
      description = model.description?.value,
      _description = model.description?.toElement(),
      min = model.min?.value,
      _min = model.min?.toElement(),
      max = model.max?.value,
      _max = model.max?.toElement(),
      sourceId = model.sourceId.value,
      _sourceId = model.sourceId?.toElement(),
      path = model.path?.value,
      _path = model.path?.toElement(),
      sliceName = model.sliceName?.value,
      _sliceName = model.sliceName?.toElement(),
      targetId = model.targetId.value,
      _targetId = model.targetId?.toElement(),
      params = model.params?.value,
      _params = model.params?.toElement(),
      compartment = model.compartment?.takeIf { it.isNotEmpty() },
    )
  }
}
