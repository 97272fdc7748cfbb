/*
 * Converts a plan definition action condition between its model type and a flat serializable form,
 * in which kind is carried as a code string plus a separate _kind element. toModel rebuilds the
 * model and fromModel flattens it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Expression
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PlanDefinition
import kotlinx.serialization.Serializable

@Serializable
internal data class PlanDefinitionActionConditionSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var kind: String? = null,
  public var _kind: Element? = null,
  public var expression: Expression? = null,
) {
  /**
   * Missing extension lists become empty lists. Kind is required: kind!! throws a
   * NullPointerException when it is null, and fromCode then maps the code string.
   */
  public fun toModel(): PlanDefinition.Action.Condition {
    return PlanDefinition.Action.Condition(
      id = id,
      extension = this.extension ?: listOf<Extension>(),
      modifierExtension = this.modifierExtension ?: listOf<Extension>(),
      kind =
        Enumeration.of(
          PlanDefinition.ActionConditionKind.fromCode(this.kind!!),
          _kind,
        ),
      expression = expression,
    )
  }

  internal companion object {
    public fun fromModel(
      model: PlanDefinition.Action.Condition
    ): PlanDefinitionActionConditionSurrogate {
      return with(model) {
        // Empty extension lists are stored as null, the reverse of toModel. Kind is split into its
        // code and its element part.
        PlanDefinitionActionConditionSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          kind = kind.value?.code,
          _kind = kind.toElement(),
          expression = expression,
        )
      }
    }
  }
}
