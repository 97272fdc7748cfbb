/*
 * Converts an ActivityDefinition.DynamicValue to and from a flat serializable form that carries
 * the path's primitive value and its element metadata as separate path and _path fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ActivityDefinition
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Expression
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ActivityDefinitionDynamicValueSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var path: String? = null,
  var _path: Element? = null,
  @Serializable(with = ExpressionSerializer::class) var expression: Expression,
) {

  /**
   * Rebuilds path by merging path and _path through String.of; the !! throws if that yields null.
   * Absent extension lists become empty lists.
   */
  fun toModel(): ActivityDefinition.DynamicValue =
    ActivityDefinition.DynamicValue(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      path = dev.ohs.fhir.model.r4b.String.of(path, _path)!!,
      expression = expression,
    )

  companion object {
    // Empty extension lists become null, so an empty list comes back as an empty list after
    // toModel.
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
