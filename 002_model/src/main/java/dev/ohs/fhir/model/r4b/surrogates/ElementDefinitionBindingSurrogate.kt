/*
 * Converts an element-definition binding between its model type and a flat serializable form,
 * where each primitive value is stored as a plain field next to an underscore-prefixed Element
 * field. toModel rejoins each value with its Element; fromModel splits them back apart.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.terminologies.BindingStrength

import kotlinx.serialization.Serializable

@Serializable
internal data class ElementDefinitionBindingSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,

  var strength: String? = null,
  var _strength: Element? = null,

  var description: String? = null,
  var _description: Element? = null,

  var valueSet: String? = null,
  var _valueSet: Element? = null
) {
  /**
   * Requires strength to be set: the non-null assertion throws when it is missing, while
   * description and valueSet may be null.
   */
  fun toModel(): ElementDefinition.Binding {
    return ElementDefinition.Binding(
      id = id,
      extension = extension.orEmpty(),
      strength = Enumeration.of(BindingStrength.fromCode(strength!!), _strength),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      valueSet = Canonical.of(valueSet, _valueSet)
    )
  }

  companion object {
    /**
     * An empty extension list becomes null here, and toModel turns null back into an empty list.
     */
    fun fromModel(model: ElementDefinition.Binding): ElementDefinitionBindingSurrogate {
      return ElementDefinitionBindingSurrogate(
        id = model.id,
        extension = if (model.extension.isNotEmpty()) model.extension else null,
        strength = model.strength.value?.code,
        _strength = model.strength.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        valueSet = model.valueSet?.value,
        _valueSet = model.valueSet?.toElement()
      )
    }
  }
}
