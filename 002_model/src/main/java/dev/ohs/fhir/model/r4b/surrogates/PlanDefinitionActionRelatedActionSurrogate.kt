/*
 * Converts a PlanDefinition action's related action to and from a flat serializable form, where
 * each primitive value and its element metadata are kept in paired fields such as actionId and
 * _actionId. toModel rebuilds the model from those pairs, and fromModel splits the model back into
 * them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.PlanDefinition
import dev.ohs.fhir.model.r4b.serializers.PlanDefinitionActionRelatedActionOffsetSerializer
import kotlinx.serialization.Serializable

/** Compilation surrogate */
@Serializable
data class PlanDefinitionActionRelatedActionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var actionId: String? = null,
  var _actionId: Element? = null,
  var relationship: String? = null,
  var _relationship: Element? = null,
  @Serializable(with = PlanDefinitionActionRelatedActionOffsetSerializer::class)
  var offset: PlanDefinition.Action.RelatedAction.Offset? = null,
) {
  /**
   * A null extension list becomes an empty one here. A missing relationship code throws
   * NullPointerException before fromCode runs, and the non-null assertion on Id.of throws when no
   * Id results.
   */
  fun toModel(): PlanDefinition.Action.RelatedAction =
    PlanDefinition.Action.RelatedAction(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      actionId = Id.of(actionId, _actionId)!!,
      relationship =
        Enumeration.of(
          PlanDefinition.ActionRelationshipType.fromCode(relationship!!),
          _relationship
        ),
      offset = offset,
    )

  companion object {
    // Empty extension lists become null here, the reverse of orEmpty in toModel. Relationship
    // stores only the enumeration's code, which is null when its value is absent.
    fun fromModel(model: PlanDefinition.Action.RelatedAction): PlanDefinitionActionRelatedActionSurrogate =
      PlanDefinitionActionRelatedActionSurrogate(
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
