/*
 * Converts a RequestGroup action condition to and from a flat serializable form, storing the
 * kind's code string and its element part in separate fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Expression
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.RequestGroup
import kotlinx.serialization.Serializable

@Serializable
data class RequestGroupActionConditionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var kind: String? = null,
  var _kind: Element? = null,
  var expression: Expression? = null,
) {
  companion object {
    /**
     * Empty extension lists become null here, and toModel turns null back into an empty list.
     */
    fun fromModel(
      model: RequestGroup.Action.Condition
    ) = RequestGroupActionConditionSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      kind = model.kind.value?.code,
      _kind = model.kind.toElement(),
      expression = model.expression,
    )
  }

  /**
   * The kind code is required: if it is null, the !! throws a NullPointerException before fromCode
   * runs.
   */
  fun toModel() =
    RequestGroup.Action.Condition(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      kind =
        Enumeration.of(RequestGroup.ActionConditionKind.fromCode(kind!!), _kind),
      expression = expression,
    )
}
