/*
 * Converts a GraphDefinition link target compartment between its model class and a flat
 * serializable form. Each primitive is stored as a raw value plus an underscore-prefixed Element
 * that carries its id and extensions. toModel rebuilds the typed values from these pairs, and
 * fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.GraphDefinition.CompartmentType
import dev.ohs.fhir.model.r4.GraphDefinition.GraphCompartmentRule
import dev.ohs.fhir.model.r4.GraphDefinition.GraphCompartmentUse
import dev.ohs.fhir.model.r4.GraphDefinition.Link.Target.Compartment
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses these property names as the keys, so each value and its underscore
 * partner are written side by side.
 */
@Serializable
internal data class GraphDefinitionLinkTargetCompartmentSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var use: String? = null,
  var _use: Element? = null,
  var code: String? = null,
  var _code: Element? = null,
  var rule: String? = null,
  var _rule: Element? = null,
  var expression: String? = null,
  var _expression: Element? = null,
  var description: String? = null,
  var _description: Element? = null
) {
  /**
   * A null use, code or rule makes the !! throw NullPointerException, so all three must be
   * present. Null extension lists become empty lists.
   */
  fun toModel(): Compartment {
    return Compartment(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      use =
        Enumeration.of(
          GraphCompartmentUse.fromCode(use!!),
          _use,
        ),
      code =
        Enumeration.of(
          CompartmentType.fromCode(code!!),
          _code,
        ),
      rule =
        Enumeration.of(
          GraphCompartmentRule.fromCode(rule!!),
          _rule,
        ),
      expression =
        dev.ohs.fhir.model.r4.String.of(
          expression,
          _expression,
        ),
      description =
        dev.ohs.fhir.model.r4.String.of(
          description,
          _description,
        ),
    )
  }
  companion object {
    /**
     * Reading value?.code leaves use, code or rule null when the model enumeration has no value,
     * but its Element is still kept. Empty extension lists become null, so a model with no
     * extensions yields extension = null.
     */
    fun fromModel(model: Compartment): GraphDefinitionLinkTargetCompartmentSurrogate {
      return GraphDefinitionLinkTargetCompartmentSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        use = model.use.value?.code,
        _use = model.use.toElement(),
        code = model.code.value?.code,
        _code = model.code.toElement(),
        rule = model.rule.value?.code,
        _rule = model.rule.toElement(),
        expression = model.expression?.value,
        _expression = model.expression?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement()
      )
    }
  }
}
