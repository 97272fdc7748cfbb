/*
 * Converts an ElementDefinition.Slicing to and from a flat serializable form in which each
 * primitive field is split into a value and an underscore-prefixed Element. toModel merges each
 * pair back and turns missing lists into empty ones, while fromModel splits them and turns empty
 * lists into null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ElementDefinition
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class ElementDefinitionSlicingSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var discriminator: List<ElementDefinition.Slicing.Discriminator>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var ordered: Boolean? = null,
  var _ordered: Element? = null,
  var rules: String? = null,
  var _rules: Element? = null,
) {
  /**
   * Requires rules to be present: a null rules code throws at the !! before fromCode is reached.
   */
  fun toModel(): ElementDefinition.Slicing =
    ElementDefinition.Slicing(
      id = this.id,
      extension = this.extension ?: emptyList(),
      discriminator = this.discriminator ?: emptyList(),
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      ordered = dev.ohs.fhir.model.r4.Boolean.of(ordered, _ordered),
      rules =
        Enumeration.of(ElementDefinition.SlicingRules.fromCode(rules!!), _rules),
    )

  companion object {
    // A missing description or ordered leaves both of its paired fields null.
    fun fromModel(
      model: ElementDefinition.Slicing,
    ): ElementDefinitionSlicingSurrogate =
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
