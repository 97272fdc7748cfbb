/*
 * Mirrors a SearchParameter.Component as a flat serializable record in which each primitive field
 * is split into its raw string value and an underscore-prefixed Element carrying that value's id
 * and extensions, with fromModel and toModel converting in each direction.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SearchParameter
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SearchParameterComponentSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var definition: String? = null,
    var _definition: Element? = null,
    var expression: String? = null,
    var _expression: Element? = null,
) {

  companion object {
    /**
     * Empty extension lists become null here, and toModel turns null back into empty lists, so a
     * round trip keeps them empty.
     */
    fun fromModel(model: SearchParameter.Component) =
        SearchParameterComponentSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            definition = model.definition.value,
            _definition = model.definition.toElement(),
            expression = model.expression.value,
            _expression = model.expression.toElement())
  }

  /**
   * The !! throws a NullPointerException whenever Canonical.of or String.of returns null for a
   * field.
   */
  fun toModel() =
      SearchParameter.Component(
          id = id,
          extension = extension ?: emptyList(),
          modifierExtension = modifierExtension ?: emptyList(),
          definition = Canonical.of(value = definition, element = _definition)!!,
          expression =
              dev.ohs.fhir.model.r4.String.of(value = expression, element = _expression)!!)
}
