/*
 * Converts an operation parameter's referenced-from entry between the serializable surrogate and
 * the model type. Each string is carried as a raw value plus a sibling underscore-prefixed
 * Element, which toModel merges and fromModel splits apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.OperationDefinition
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class OperationDefinitionParameterReferencedFromSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var source: String? = null,
  var _source: Element? = null,
  var sourceId: String? = null,
  var _sourceId: Element? = null,
) {
  fun toModel(): OperationDefinition.Parameter.ReferencedFrom =
    OperationDefinition.Parameter.ReferencedFrom(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      source = dev.ohs.fhir.model.r4b.String.of(source, _source)!!,
      sourceId = dev.ohs.fhir.model.r4b.String.of(sourceId, _sourceId),
    )

  companion object {
    fun fromModel(model: OperationDefinition.Parameter.ReferencedFrom):
      OperationDefinitionParameterReferencedFromSurrogate =
      OperationDefinitionParameterReferencedFromSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        source = model.source.value,
        _source = model.source.toElement(),
        sourceId = model.sourceId?.value,
        _sourceId = model.sourceId?.toElement(),
      )
  }
}
