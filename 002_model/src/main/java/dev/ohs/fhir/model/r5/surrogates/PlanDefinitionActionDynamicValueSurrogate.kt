/*
 * Maps a PlanDefinition.Action.DynamicValue to and from a flat serializable form and back.
 * fromModel splits the model's path into its raw value and a separate Element from toElement().
 * toModel joins the two again through String.of. The other fields are copied across as they are.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PlanDefinition
import dev.ohs.fhir.model.r5.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class PlanDefinitionActionDynamicValueSurrogate(
  public var id: String? = null,

  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,

  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,

  public var path: String? = null,

  public var _path: Element? = null,

  @Serializable(ExpressionSerializer::class)
  public var expression: Expression? = null,
) {
  public companion object {
    /**
     * Empty extension lists become null here, and toModel turns null back into an empty list. So
     * an empty list comes back as an empty list after a round trip.
     */
    public fun fromModel(model: PlanDefinition.Action.DynamicValue):
        PlanDefinitionActionDynamicValueSurrogate = PlanDefinitionActionDynamicValueSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      path = model.path?.value,
      _path = model.path?.toElement(),
      expression = model.expression,
    )
  }

  /**
   * Rebuilds path from both path and _path, so the two must come from the same source to stay
   * paired.
   */
  public fun toModel(): PlanDefinition.Action.DynamicValue = PlanDefinition.Action.DynamicValue(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    path = dev.ohs.fhir.model.r5.String.of(path, _path),
    expression = expression,
  )
}
