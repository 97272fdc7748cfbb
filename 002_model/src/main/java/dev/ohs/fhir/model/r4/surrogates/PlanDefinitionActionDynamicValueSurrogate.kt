/*
 * Mirrors the JSON shape of a PlanDefinition action dynamic value for kotlinx serialization. It
 * splits the primitive path into a plain value field and an underscore-prefixed element field.
 * fromModel flattens the model into this shape, and toModel rebuilds the model from it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Expression
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PlanDefinition
import dev.ohs.fhir.model.r4.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class PlanDefinitionActionDynamicValueSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var path: String? = null,
  var _path: Element? = null,
  @Serializable(with = ExpressionSerializer::class)
  var expression: Expression? = null
) {
  companion object {
    /**
     * Empty extension lists are stored as null. toModel turns null back into an empty list, so a
     * round trip keeps an empty list empty. A null path gives null for both path fields.
     */
    fun fromModel(model: PlanDefinition.Action.DynamicValue): PlanDefinitionActionDynamicValueSurrogate {
      return PlanDefinitionActionDynamicValueSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        path = model.path?.value,
        _path = model.path?.toElement(),
        expression = model.expression
      )
    }
  }

  /**
   * path is rebuilt from its value and element halves together, reversing the split in fromModel.
   */
  fun toModel(): PlanDefinition.Action.DynamicValue {
    return PlanDefinition.Action.DynamicValue(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      path = dev.ohs.fhir.model.r4.String.of(this.path, this._path),
      expression = this.expression
    )
  }
}
