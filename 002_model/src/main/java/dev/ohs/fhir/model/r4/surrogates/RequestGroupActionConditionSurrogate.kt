/*
 * Mirrors RequestGroup.Action.Condition as a flat serializable shape and converts it both ways.
 * The kind enumeration is held as two fields: the plain code string in kind and its Element part
 * in _kind. toModel joins them back into one Enumeration, and fromModel splits them apart.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Expression
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.RequestGroup
import dev.ohs.fhir.model.r4.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class RequestGroupActionConditionSurrogate (
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var kind: String? = null,
  public var _kind: Element? = null,
  public var expression: @Serializable(with = ExpressionSerializer::class) Expression? = null,
) {
  /**
   * kind must be present, because kind!! throws NullPointerException when the data has no code.
   * Null extension lists become empty lists here.
   */
  public fun toModel(): RequestGroup.Action.Condition =   RequestGroup.Action.Condition (
    id = id,
    extension =extension?:listOf(),
    modifierExtension =modifierExtension?:listOf(),
    kind =Enumeration.of( kind!!.let { RequestGroup.ActionConditionKind.fromCode(it) },_kind),
    expression =expression,
  )

  public companion object {
    // Empty extension lists are stored as null, so toModel turns them back into empty lists. The
    // enumeration's code and its toElement result fill kind and _kind separately.
    public fun fromModel(model: RequestGroup.Action.Condition): RequestGroupActionConditionSurrogate =   RequestGroupActionConditionSurrogate (
      id = model.id,
      extension =model.extension.takeIf { it.isNotEmpty() },
      modifierExtension =model.modifierExtension.takeIf { it.isNotEmpty() },
      kind =model.kind.value?.code,
      _kind =model.kind.toElement(),
      expression =model.expression,
    )
  }
}
