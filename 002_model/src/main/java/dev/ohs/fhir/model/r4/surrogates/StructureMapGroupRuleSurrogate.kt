/*
 * Converts a FHIR StructureMap group rule to and from a flat serializable shape, in which each
 * primitive (name, documentation) is split into a raw value field and an underscore-prefixed
 * Element field. Nested sources, targets, child rules and dependents are each handled by their own
 * serializer, and child rules recurse through the rule serializer. toModel rebuilds the model and
 * turns absent lists into empty ones. fromModel reverses this, so an empty list and an absent list
 * both become null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Id
import dev.ohs.fhir.model.r4.StructureMap
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.StructureMapGroupRuleDependentSerializer
import dev.ohs.fhir.model.r4.serializers.StructureMapGroupRuleSerializer
import dev.ohs.fhir.model.r4.serializers.StructureMapGroupRuleSourceSerializer
import dev.ohs.fhir.model.r4.serializers.StructureMapGroupRuleTargetSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [StructureMap.Group.Rule], with primitive values and their elements
 * held in separate fields.
 */
@Serializable
internal data class StructureMapGroupRuleSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var source:
    List<
      @Serializable(with = StructureMapGroupRuleSourceSerializer::class)
      StructureMap.Group.Rule.Source
    >? =
    null,
  var target:
    List<
      @Serializable(with = StructureMapGroupRuleTargetSerializer::class)
      StructureMap.Group.Rule.Target
    >? =
    null,
  var rule:
    List<@Serializable(with = StructureMapGroupRuleSerializer::class) StructureMap.Group.Rule>? =
    null,
  var dependent:
    List<
      @Serializable(with = StructureMapGroupRuleDependentSerializer::class)
      StructureMap.Group.Rule.Dependent
    >? =
    null,
  var documentation: String? = null,
  var _documentation: Element? = null
) {
  /**
   * The name is required: if Id.of returns null for the value and element pair, the !! throws a
   * NullPointerException. Documentation stays nullable and does not throw.
   */
  fun toModel(): StructureMap.Group.Rule {
    return StructureMap.Group.Rule(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = Id.of(value = name, element = _name)!!,
      source = source.orEmpty(),
      target = target.orEmpty(),
      rule = rule.orEmpty(),
      dependent = dependent.orEmpty(),
      documentation = dev.ohs.fhir.model.r4.String.of(value = documentation, element = _documentation)
    )
  }

  companion object {
    /**
     * The name is always written as its value plus its element. The documentation fields are null
     * when the model has no documentation. For example, a model with an empty source list and
     * documentation "x" gives source = null and documentation = "x".
     */
    fun fromModel(model: StructureMap.Group.Rule): StructureMapGroupRuleSurrogate {
      return StructureMapGroupRuleSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name.value,
        _name = model.name.toElement(),
        source = model.source.ifEmpty { null },
        target = model.target.ifEmpty { null },
        rule = model.rule.ifEmpty { null },
        dependent = model.dependent.ifEmpty { null },
        documentation = model.documentation?.value,
        _documentation = model.documentation?.toElement()
      )
    }
  }
}
