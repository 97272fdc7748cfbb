/*
 * Converts a capability statement rest resource operation between its model class and a flat
 * serializable form, where each primitive's value and its element (for example name and _name) sit
 * in separate fields. toModel rebuilds the model from those pairs, and fromModel splits the model
 * back into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.CapabilityStatement
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CapabilityStatementRestResourceOperationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var definition: String? = null,
  var _definition: Element? = null,
  var documentation: String? = null,
  var _documentation: Element? = null,
) {
  /**
   * Each value is paired with its element. If either pair for name or definition yields null, the
   * !! throws a NullPointerException. Missing extension lists become empty lists.
   */
  fun toModel(): CapabilityStatement.Rest.Resource.Operation =
    CapabilityStatement.Rest.Resource.Operation(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      dev.ohs.fhir.model.r4b.String.of(name, _name)!!,
      Canonical.of(definition, _definition)!!,
      Markdown.of(documentation, _documentation),
    )

  companion object {
    // Empty extension lists become null, and a missing documentation leaves both of its fields
    // null.
    fun fromModel(model: CapabilityStatement.Rest.Resource.Operation) =
      CapabilityStatementRestResourceOperationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name.value,
        _name = model.name.toElement(),
        definition = model.definition.value,
        _definition = model.definition.toElement(),
        documentation = model.documentation?.value,
        _documentation = model.documentation?.toElement(),
      )
  }
}
