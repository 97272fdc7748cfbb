/*
 * Holds a StructureMap target parameter in a flat form that kotlinx.serialization can encode,
 * converting to and from the model class. Extension lists are nullable here but never null in the
 * model, and `value` has no default, so it must always be present when decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.StructureMap
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.StructureMapGroupRuleTargetParameterValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class StructureMapGroupRuleTargetParameterSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = StructureMapGroupRuleTargetParameterValueSerializer::class)
  var `value`: StructureMap.Group.Rule.Target.Parameter.Value,
) {
  /**
   * Null extension lists become empty lists, so the model always gets non-null lists.
   */
  fun `toModel`(): StructureMap.Group.Rule.Target.Parameter =
      StructureMap.Group.Rule.Target.Parameter(
          id,
          extension.orEmpty(),
          modifierExtension.orEmpty(),
          `value`,
      )

  companion object {
    // Empty lists become null here, so an empty list and a missing one give the same surrogate:
    // modifierExtension = [] yields null, and toModel turns that back into [].
    fun `fromModel`(model: StructureMap.Group.Rule.Target.Parameter):
        StructureMapGroupRuleTargetParameterSurrogate = StructureMapGroupRuleTargetParameterSurrogate(
        model.id,
        model.extension.takeUnless { it.isEmpty() },
        model.modifierExtension.takeUnless { it.isEmpty() },
        model.`value`,
    )
  }
}
