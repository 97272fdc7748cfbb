/*
 * Converts between ActivityDefinition.DynamicValue and a flat serializable shape that carries the
 * path's value and its element data as separate path and _path fields; fromModel splits them and
 * toModel rejoins them through String.of.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ActivityDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ActivityDefinitionDynamicValueSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var path: String? = null,
  var _path: Element? = null,
  var expression: @Serializable(with = ExpressionSerializer::class) Expression,
) {
  /**
   * Null extension lists become empty lists, and the !! throws a NullPointerException whenever
   * String.of returns null for path and _path.
   */
  fun toModel(): ActivityDefinition.DynamicValue =
    ActivityDefinition.DynamicValue(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      path = dev.ohs.fhir.model.r5.String.of(path, _path)!!,
      expression = expression,
    )

  companion object {
    // Empty extension lists are stored as null, the reverse of toModel's defaulting, so they come
    // back as empty lists after a round trip.
    fun fromModel(model: ActivityDefinition.DynamicValue): ActivityDefinitionDynamicValueSurrogate =
      ActivityDefinitionDynamicValueSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        path = model.path.value,
        _path = model.path.toElement(),
        expression = model.expression,
      )
  }
}
