/*
 * Converts an ElementDefinition.Binding to and from a flat serializable form in which each
 * primitive is split into a raw value and an underscore-prefixed Element holding its id and
 * extensions. fromModel flattens the model before encoding, and toModel rebuilds it after
 * decoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ElementDefinition
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.terminologies.BindingStrength
import kotlinx.serialization.Serializable

@Serializable
internal data class ElementDefinitionBindingSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var strength: String? = null,
  public var _strength: Element? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var valueSet: String? = null,
  public var _valueSet: Element? = null
) {
  /**
   * Strength must be present: if it is null, the !! operator throws NullPointerException. A
   * missing extension list becomes an empty list.
   */
  public fun toModel(): ElementDefinition.Binding {
    return ElementDefinition.Binding(
      id = id,
      extension = extension.orEmpty(),
      strength = Enumeration.of(value = BindingStrength.fromCode(strength!!), element = _strength),
      description = dev.ohs.fhir.model.r4.String.of(value = description, element = _description),
      valueSet = Canonical.of(value = valueSet, element = _valueSet)
    )
  }

  public companion object {
    /**
     * An empty extension list is stored as null, the reverse of orEmpty in toModel. An absent
     * description or valueSet leaves both its value and its Element null.
     */
    public fun fromModel(model: ElementDefinition.Binding): ElementDefinitionBindingSurrogate {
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
