/*
 * Converts a structure map group rule between its domain model and a flat serializable form that
 * mirrors the JSON layout. In that form each primitive is split into a plain value field and an
 * underscore-prefixed Element field. fromModel turns empty lists into null, and toModel turns null
 * back into empty lists. Nested rules are handled by the same rule serializer, so rule trees of
 * any depth convert recursively.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.StructureMap
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.StructureMapGroupRuleDependentSerializer
import dev.ohs.fhir.model.r5.serializers.StructureMapGroupRuleSerializer
import dev.ohs.fhir.model.r5.serializers.StructureMapGroupRuleSourceSerializer
import dev.ohs.fhir.model.r5.serializers.StructureMapGroupRuleTargetSerializer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a null field equals its default and is left out when defaults
 * are not encoded.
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
    List<
      @Serializable(with = StructureMapGroupRuleSerializer::class)
      StructureMap.Group.Rule
    >? =
    null,
  var dependent:
    List<
      @Serializable(with = StructureMapGroupRuleDependentSerializer::class)
      StructureMap.Group.Rule.Dependent
    >? =
    null,
  var documentation: String? = null,
  var _documentation: Element? = null,
) {

  companion object {
    /**
     * Name and documentation each yield a pair: the raw value and the Element from toElement. When
     * the primitive is null, both halves stay null.
     */
    fun fromModel(model: StructureMap.Group.Rule): StructureMapGroupRuleSurrogate {
      return StructureMapGroupRuleSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name?.value,
        _name = model.name?.toElement(),
        source = model.source.takeIf { it.isNotEmpty() },
        target = model.target.takeIf { it.isNotEmpty() },
        rule = model.rule.takeIf { it.isNotEmpty() },
        dependent = model.dependent.takeIf { it.isNotEmpty() },
        documentation = model.documentation?.value,
        _documentation = model.documentation?.toElement(),
      )
    }
  }

  fun toModel(): StructureMap.Group.Rule {
    // Id.of and String.of rebuild each primitive from its value and Element pair. Absent lists
    // become empty lists because the model's list fields are non-null.
    return StructureMap.Group.Rule(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      name = Id.of(name, _name),
      source = source ?: listOf(),
      target = target ?: listOf(),
      rule = rule ?: listOf(),
      dependent = dependent ?: listOf(),
      documentation = dev.ohs.fhir.model.r5.String.of(documentation, _documentation),
    )
  }
}
