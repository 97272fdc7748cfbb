package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON shape of ElementDefinition.Slicing, where every primitive has a value field and a "_"-named
 * extension field.
 */
@Serializable
internal data class ElementDefinitionSlicingSurrogate(

  /**
   * Unique id for inter-element referencing
   */
  var id: String? = null,

  /**
   * Extension
   *
   * May be used to represent additional information that is not part of the basic definition of
   * the element.
   */
  var extension: List<Extension>? = null,

  /**
   * Element values that are used to distinguish the slices
   *
   * A discriminator is a reference to elements in the content model that are used to determine
   * what kind of data goes where in the structure. Discriminator values are path based (a mini
   * path specification), with an optional indicator for what kind of match is required.
   */
  var discriminator: List<ElementDefinition.Slicing.Discriminator>? = null,

  /**
   * Text description of how slicing works (or not)
   *
   * A human-readable text description of how the slicing works. If there is no discriminator,
   * this is required to be present to provide whatever information is possible about how the
   * slices can be differentiated.
   */
  var description: String? = null,

  /**
   * Extension container element for description
   */
  @SerialName("_description")
  var _description: Element? = null,

  /**
   * If elements must be in same order as slices
   *
   * If the matching elements have to occur in the same order as defined in the profile.
   */
  var ordered: Boolean? = null,

  /**
   * Extension container element for ordered
   */
  @SerialName("_ordered")
  var _ordered: Element? = null,

  /**
   * closed | open | openAtEnd
   *
   * Whether additional slices are allowed or not. When the slices are ordered, profile authors
   * can also say that additional slices are only allowed at the end.
   */
  var rules: String? = null,

  /**
   * Extension container element for rules
   */
  @SerialName("_rules")
  var _rules: Element? = null,
) {
  /**
   * Each FHIR primitive arrives split into a JSON value and its underscore-prefixed Element
   * sibling, and here the two are joined back into one model primitive. For example, description
   * "by type" with _description holding an id becomes a single String carrying both.
   */
  fun toModel(): ElementDefinition.Slicing {
    // rules is force-unwrapped, so a surrogate decoded without a "rules" value throws
    // NullPointerException here instead of yielding a Slicing; only the _rules extension container
    // may be absent.
    return ElementDefinition.Slicing(
      id = this.id,
      extension = this.extension ?: emptyList(),
      discriminator = this.discriminator ?: emptyList(),
      description = dev.ohs.fhir.model.r4b.String.of(this.description, this._description),
      ordered = dev.ohs.fhir.model.r4b.Boolean.of(this.ordered, this._ordered),
      rules =
        Enumeration.of(ElementDefinition.SlicingRules.fromCode(this.rules!!), this._rules),
    )
  }

  companion object {
    /**
     * Empty model lists become null so that encoding leaves out the extension and discriminator
     * keys rather than writing empty arrays; toModel turns a null back into an empty list, so the
     * round trip keeps the value.
     */
    fun fromModel(model: ElementDefinition.Slicing): ElementDefinitionSlicingSurrogate {
      return ElementDefinitionSlicingSurrogate(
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
}
