/*
 * Converts ElementDefinition.Slicing to and from a flat serializable form. In that form each
 * primitive value sits beside an underscore-prefixed Element field filled by toElement() and read
 * back by the of() factories. fromModel and toModel mirror each other: lists go from empty to null
 * and back, and primitives are split into value and element and rejoined.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ElementDefinition
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import kotlinx.serialization.Serializable

@Serializable
public data class ElementDefinitionSlicingSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var discriminator: List<ElementDefinition.Slicing.Discriminator>? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var ordered: Boolean? = null,
  public var _ordered: Element? = null,
  public var rules: String? = null,
  public var _rules: Element? = null,
) {
  /**
   * Rebuilds the model from the surrogate. The rules code is required: when rules is null, the !!
   * throws NullPointerException even if _rules is set.
   */
  public fun toModel(): ElementDefinition.Slicing =
    ElementDefinition.Slicing(
      id = id,
      extension = extension ?: emptyList(),
      discriminator = discriminator ?: emptyList(),
      description = dev.ohs.fhir.model.r5.String.of(value = description, element = _description),
      ordered = dev.ohs.fhir.model.r5.Boolean.of(value = ordered, element = _ordered),
      rules =
        Enumeration.of(
          value = ElementDefinition.SlicingRules.fromCode(rules!!),
          element = _rules,
        ),
    )

  public companion object {
    // Empty extension and discriminator lists become null here, and toModel turns them back into
    // empty lists. rules may end up null when the enumeration holds no value.
    public fun fromModel(model: ElementDefinition.Slicing): ElementDefinitionSlicingSurrogate =
      ElementDefinitionSlicingSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        discriminator = model.discriminator.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        ordered = model.ordered?.value,
        _ordered = model.ordered?.toElement(),
        rules = model.rules.value?.code,
        _rules = model.rules.toElement(),
      )
  }
}
