/*
 * Converts an activity definition's dynamic value between its model class and a flat serializable
 * shape that keeps the path text and its element data in separate fields, with toModel and
 * fromModel mapping in opposite directions.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ActivityDefinition
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Expression
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ActivityDefinitionDynamicValueSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var path: String? = null,
  var _path: Element? = null,
  @Serializable(with = ExpressionSerializer::class)
  var expression: Expression,
) {
  /**
   * Null extension lists become empty lists, and String.of merges path with _path; the !! throws a
   * NullPointerException if that call returns null.
   */
  fun toModel(): ActivityDefinition.DynamicValue {
    return ActivityDefinition.DynamicValue(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      path = dev.ohs.fhir.model.r4.String.of(value = path, element = _path)!!,
      expression = expression,
    )
  }

  companion object {
    fun fromModel(
      model: ActivityDefinition.DynamicValue,
    ): ActivityDefinitionDynamicValueSurrogate {
      // Empty extension lists are stored as null, which toModel's orEmpty turns back into empty
      // lists.
      return ActivityDefinitionDynamicValueSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        path = model.path.value,
        _path = model.path.toElement(),
        expression = model.expression,
      )
    }
  }
}
