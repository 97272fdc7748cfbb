/*
 * Converts a PlanDefinition action's dynamic value to and from a flat serializable shape, in which
 * the path string and its element metadata are held in separate path and _path fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Expression
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PlanDefinition
import dev.ohs.fhir.model.r4b.String as R4bString
import kotlinx.serialization.Serializable

@Serializable
internal data class PlanDefinitionActionDynamicValueSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var path: String? = null,
  var _path: Element? = null,
  var expression: Expression? = null,
) {
  /**
   * Null extension lists become empty lists, and the split path fields are joined back into one
   * value through R4bString.of.
   */
  fun toModel(): PlanDefinition.Action.DynamicValue {
    return PlanDefinition.Action.DynamicValue(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      path = R4bString.of(path, _path),
      expression = expression,
    )
  }

  companion object {
    fun fromModel(model: PlanDefinition.Action.DynamicValue): PlanDefinitionActionDynamicValueSurrogate {
      return PlanDefinitionActionDynamicValueSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        path = model.path?.value,
        _path = model.path?.toElement(),
        expression = model.expression,
      )
    }
  }
}
