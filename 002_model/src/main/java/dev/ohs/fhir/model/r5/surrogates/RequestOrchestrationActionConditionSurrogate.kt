/*
 * Converts a request orchestration action condition between a flat serializable form and the model
 * class. The kind is carried as a plain code string beside a separate _kind element. toModel joins
 * the two into an Enumeration, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.RequestOrchestration
import dev.ohs.fhir.model.r5.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class RequestOrchestrationActionConditionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var kind: String? = null,
  public var _kind: Element? = null,
  @Serializable(with = ExpressionSerializer::class) public var expression: Expression? = null,
) {
  /**
   * A null kind fails at the !! with a NullPointerException, while null extension lists become
   * empty lists.
   */
  public fun toModel(): RequestOrchestration.Action.Condition =
    RequestOrchestration.Action.Condition(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      kind =
        Enumeration.of(RequestOrchestration.ActionConditionKind.fromCode(kind!!), _kind),
      expression,
    )

  public companion object {
    public fun fromModel(
      model: RequestOrchestration.Action.Condition,
    ): RequestOrchestrationActionConditionSurrogate =
      with(model) {
        RequestOrchestrationActionConditionSurrogate(
          id,
          extension.takeIf { it.isNotEmpty() },
          modifierExtension.takeIf { it.isNotEmpty() },
          kind = kind.value?.code,
          _kind = kind.toElement(),
          expression = expression,
        )
      }
  }
}
