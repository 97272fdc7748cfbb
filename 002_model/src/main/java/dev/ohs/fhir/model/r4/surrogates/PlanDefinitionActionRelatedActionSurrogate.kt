/*
 * Holds a plan definition related action in the flat shape kotlinx.serialization reads and writes,
 * and converts it to and from the model type. Each primitive is split into a plain value field and
 * an underscore-prefixed Element that carries that value's own id and extensions; toModel joins
 * each pair, and fromModel splits it again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Id
import dev.ohs.fhir.model.r4.PlanDefinition.Action.RelatedAction
import dev.ohs.fhir.model.r4.PlanDefinition.Action.RelatedAction.Offset
import dev.ohs.fhir.model.r4.PlanDefinition.ActionRelationshipType
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.PlanDefinitionActionRelatedActionOffsetSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PlanDefinitionActionRelatedActionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var actionId: String? = null,
  var _actionId: Element? = null,
  var relationship: String? = null,
  var _relationship: Element? = null,
  @Serializable(with = PlanDefinitionActionRelatedActionOffsetSerializer::class)
  var offset: Offset? = null,
){
  /**
   * Throws if actionId yields no Id or relationship is null, because both are required in the
   * model; missing extension lists become empty lists.
   */
  fun toModel(): RelatedAction {
    return RelatedAction(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      actionId = Id.of(actionId, _actionId)!!,
      relationship = Enumeration.of(ActionRelationshipType.fromCode(relationship!!), _relationship),
      offset = offset,
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, so empty and absent lists both round-trip to
     * empty.
     */
    fun fromModel(model: RelatedAction): PlanDefinitionActionRelatedActionSurrogate {
      return PlanDefinitionActionRelatedActionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        actionId = model.actionId.value,
        _actionId = model.actionId.toElement(),
        relationship = model.relationship.value?.code,
        _relationship = model.relationship.toElement(),
        offset = model.offset,
      )
    }
  }
}
