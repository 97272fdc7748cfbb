/*
 * Converts a SearchParameter.Component to and from a flat serializable form, where each primitive
 * is split into a raw value field and an underscore-prefixed Element field. fromModel flattens the
 * model and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SearchParameter
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SearchParameterComponentSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var definition: String? = null,
  var _definition: Element? = null,
  var expression: String? = null,
  var _expression: Element? = null,
) {

  /**
   * Null extension lists become empty lists; the !! makes this throw a NullPointerException
   * whenever Canonical.of or String.of returns null for a definition or expression pair.
   */
  fun toModel(): SearchParameter.Component {
    return SearchParameter.Component(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      definition = Canonical.of(definition, _definition)!!,
      expression = dev.ohs.fhir.model.r5.String.of(expression, _expression)!!
    )
  }

  companion object {

    /**
     * Empty extension lists become null, the reverse of orEmpty in toModel, so a round trip still
     * yields empty lists.
     */
    fun fromModel(model: SearchParameter.Component): SearchParameterComponentSurrogate {
      return SearchParameterComponentSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        definition = model.definition.value, _definition = model.definition.toElement(),
        expression = model.expression.value, _expression = model.expression.toElement()
      )
    }
  }
}
