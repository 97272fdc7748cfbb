/*
 * Converts between a serializable form of an operation parameter's referenced-from entry and its
 * model object. toModel combines each primitive value with its underscore-prefixed Element into
 * one String, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.OperationDefinition
import kotlinx.serialization.Serializable

@Serializable
internal data class OperationDefinitionParameterReferencedFromSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var source: String? = null,
  var _source: Element? = null,
  var sourceId: String? = null,
  var _sourceId: Element? = null,
) {
  /**
   * The !! on source throws a NullPointerException whenever String.of returns null, so a result is
   * produced only when a required source can be built.
   */
  fun toModel() = OperationDefinition.Parameter.ReferencedFrom(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    source = dev.ohs.fhir.model.r4.String.of(source, _source)!!,
    sourceId = dev.ohs.fhir.model.r4.String.of(sourceId, _sourceId),
  )

  companion object {
    // Empty extension lists become null here, and toModel turns null back into an empty list, so a
    // round trip keeps them empty.
    fun fromModel(model: OperationDefinition.Parameter.ReferencedFrom) = OperationDefinitionParameterReferencedFromSurrogate(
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
