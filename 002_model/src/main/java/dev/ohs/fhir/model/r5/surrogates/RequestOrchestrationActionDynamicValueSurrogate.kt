/*
 * Maps a request orchestration action's dynamic value between its serializable flat form and the
 * model type, in both directions. The path string is held as a raw value plus a separate `_path`
 * element.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.RequestOrchestration
import kotlinx.serialization.Serializable

@Serializable
internal data class RequestOrchestrationActionDynamicValueSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var path: String? = null,
  var _path: Element? = null,
  var expression: Expression? = null,
) {
  /**
   * Recombines `path` and `_path` into one model string through `String.of`, and turns null
   * extension lists into empty lists.
   */
  fun toModel(): RequestOrchestration.Action.DynamicValue =
    RequestOrchestration.Action.DynamicValue(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      dev.ohs.fhir.model.r5.String.of(path, _path),
      expression,
    )

  companion object {
    fun fromModel(
      model: RequestOrchestration.Action.DynamicValue,
    ): RequestOrchestrationActionDynamicValueSurrogate =
      RequestOrchestrationActionDynamicValueSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        path = model.path?.value,
        _path = model.path?.toElement(),
        expression = model.expression,
      )
  }
}
