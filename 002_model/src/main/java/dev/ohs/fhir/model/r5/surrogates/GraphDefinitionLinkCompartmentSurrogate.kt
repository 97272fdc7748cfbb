/*
 * Converts a GraphDefinition link compartment between its model class and a flat serializable
 * form. In the flat form each primitive's value sits in one field, and its id and extensions sit
 * in the matching underscore-prefixed Element field. toModel rebuilds the model after decoding,
 * and fromModel flattens a model before encoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.GraphDefinition
import dev.ohs.fhir.model.r5.GraphDefinition.Link.Compartment
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class GraphDefinitionLinkCompartmentSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var use: String? = null,
  var _use: Element? = null,
  var rule: String? = null,
  var _rule: Element? = null,
  var code: String? = null,
  var _code: Element? = null,
  var expression: String? = null,
  var _expression: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
) {
  /**
   * use, rule and code are required here: if any is null, the !! throws a NullPointerException.
   * Each string is parsed with its enum's fromCode and then paired with its Element. A null
   * extension list becomes an empty list.
   */
  fun toModel(): Compartment {
    return Compartment(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      use =
        Enumeration.of(
          value = GraphDefinition.GraphCompartmentUse.fromCode(use!!),
          element = _use,
        ),
      rule =
        Enumeration.of(
          value = GraphDefinition.GraphCompartmentRule.fromCode(rule!!),
          element = _rule,
        ),
      code =
        Enumeration.of(
          value = GraphDefinition.CompartmentType.fromCode(code!!),
          element = _code,
        ),
      expression =
        dev.ohs.fhir.model.r5.String.of(value = expression, element = _expression),
      description =
        dev.ohs.fhir.model.r5.String.of(value = description, element = _description),
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, the reverse of toModel. An enumeration whose value
     * is null gives a null code string, but its Element is still kept in the underscore field.
     */
    fun fromModel(model: Compartment) =
      GraphDefinitionLinkCompartmentSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        use = model.use.value?.code,
        _use = model.use.toElement(),
        rule = model.rule.value?.code,
        _rule = model.rule.toElement(),
        code = model.code.value?.code,
        _code = model.code.toElement(),
        expression = model.expression?.value,
        _expression = model.expression?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
      )
  }
}
