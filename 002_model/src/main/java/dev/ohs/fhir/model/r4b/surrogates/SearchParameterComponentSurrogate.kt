/*
 * Converts a search-parameter component between its domain form and a flat serializable shape,
 * where each primitive field is split into a raw value and an underscore-prefixed Element holding
 * that field's id and extensions; toModel rebuilds the component and fromModel flattens it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@kotlinx.serialization.Serializable
data class SearchParameterComponentSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) dev.ohs.fhir.model.r4b.Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) dev.ohs.fhir.model.r4b.Extension>? = null,
  var definition: String? = null,
  var _definition: dev.ohs.fhir.model.r4b.Element? = null,
  var expression: String? = null,
  var _expression: dev.ohs.fhir.model.r4b.Element? = null
) {
  /**
   * Missing extension lists come back as empty lists; if Canonical.of or String.of returns null
   * for a field, the !! throws, so definition and expression are required.
   */
  fun toModel() = dev.ohs.fhir.model.r4b.SearchParameter.Component(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    definition = dev.ohs.fhir.model.r4b.Canonical.of(definition, _definition)!!,
    expression = dev.ohs.fhir.model.r4b.String.of(expression, _expression)!!
  )

  companion object {
    // Empty extension lists are stored as null, which toModel turns back into empty lists.
    fun fromModel(model: dev.ohs.fhir.model.r4b.SearchParameter.Component) =
      SearchParameterComponentSurrogate(
    id = model.id,
    extension = model.extension.ifEmpty { null },
    modifierExtension = model.modifierExtension.ifEmpty { null },
    definition = model.definition.value,
    _definition = model.definition.toElement(),
    expression = model.expression.value,
    _expression = model.expression.toElement()
      )
  }
}
