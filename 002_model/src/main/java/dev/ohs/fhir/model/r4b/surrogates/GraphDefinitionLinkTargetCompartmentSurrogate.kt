/*
 * Converts a graph definition link target compartment between its model type and a flat
 * serializable form. In the flat form, each primitive is split into a raw value and an
 * underscore-prefixed Element that carries that value's id and extensions. toModel rebuilds typed
 * enumerations and FHIR strings from those pairs, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.GraphDefinition
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable
import dev.ohs.fhir.model.r4b.String as FhirString

/**
 * Each property maps to a JSON key of the same name, so the underscore pairs sit beside their
 * values in the serialized output.
 */
@Serializable
public data class GraphDefinitionLinkTargetCompartmentSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var use: String? = null,
  public var _use: Element? = null,
  public var code: String? = null,
  public var _code: Element? = null,
  public var rule: String? = null,
  public var _rule: Element? = null,
  public var expression: String? = null,
  public var _expression: Element? = null,
  public var description: String? = null,
  public var _description: Element? = null,
) {
  /**
   * use, code and rule are required here: if any of them is null, the !! throws
   * NullPointerException before fromCode runs. expression and description stay optional. A null
   * extension list becomes an empty list.
   */
  public fun toModel(): GraphDefinition.Link.Target.Compartment =
    GraphDefinition.Link.Target.Compartment(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      use = Enumeration.of(
        GraphDefinition.GraphCompartmentUse.fromCode(use!!),
        _use,
      ),
      code = Enumeration.of(
        GraphDefinition.CompartmentType.fromCode(code!!),
        _code,
      ),
      rule = Enumeration.of(
        GraphDefinition.GraphCompartmentRule.fromCode(rule!!),
        _rule,
      ),
      expression = FhirString.of(
        expression,
        _expression,
      ),
      description = FhirString.of(
        description,
        _description,
      ),
    )

  public companion object {
    // An empty extension list is stored as null, so the key is left out, and a round trip gives
    // back an empty list. An enumeration without a value yields a null code while its element is
    // still kept.
    public fun fromModel(model: GraphDefinition.Link.Target.Compartment): GraphDefinitionLinkTargetCompartmentSurrogate =
      GraphDefinitionLinkTargetCompartmentSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        use = model.use.value?.code,
        _use = model.use.toElement(),
        code = model.code.value?.code,
        _code = model.code.toElement(),
        rule = model.rule.value?.code,
        _rule = model.rule.toElement(),
        expression = model.expression?.value,
        _expression = model.expression?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
      )
  }
}
