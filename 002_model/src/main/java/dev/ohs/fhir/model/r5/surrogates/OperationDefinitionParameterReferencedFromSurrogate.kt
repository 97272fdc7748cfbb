/*
 * Converts between the serialized form of an operation parameter's referenced-from entry and its
 * model object. Each value and its element metadata are kept as separate fields, such as source
 * and _source; toModel merges them and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.OperationDefinition
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class OperationDefinitionParameterReferencedFromSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var source: String? = null,
  var _source: Element? = null,
  var sourceId: String? = null,
  var _sourceId: Element? = null
) {
  /**
   * Missing extension lists become empty lists. The !! makes conversion fail when String.of yields
   * null for source, while sourceId may stay null.
   */
  fun toModel(): OperationDefinition.Parameter.ReferencedFrom =
    OperationDefinition.Parameter.ReferencedFrom(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      source = dev.ohs.fhir.model.r5.String.of(source, _source)!!,
      sourceId = dev.ohs.fhir.model.r5.String.of(sourceId, _sourceId),
    )

  companion object {
    // Empty extension lists become null, the reverse of toModel's defaulting, so a round trip
    // still gives empty lists.
    fun fromModel(model: OperationDefinition.Parameter.ReferencedFrom):
        OperationDefinitionParameterReferencedFromSurrogate =
      OperationDefinitionParameterReferencedFromSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        source = model.source.value,
        _source = model.source.toElement(),
        sourceId = model.sourceId?.value,
        _sourceId = model.sourceId?.toElement(),
      )
  }
}
