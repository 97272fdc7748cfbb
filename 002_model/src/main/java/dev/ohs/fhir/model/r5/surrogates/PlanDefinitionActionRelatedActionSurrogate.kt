/*
 * Converts a plan definition's related action between the flat serializable form and the model
 * class. Each primitive is carried as a raw value plus an underscore-prefixed Element sibling:
 * toModel merges each pair and fromModel splits it back. Extension lists are null here when empty
 * and empty lists in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.PlanDefinition
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PlanDefinitionActionRelatedActionOffsetSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PlanDefinitionActionRelatedActionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var targetId: String? = null,
  var _targetId: Element? = null,
  var relationship: String? = null,
  var _relationship: Element? = null,
  var endRelationship: String? = null,
  var _endRelationship: Element? = null,
  @Serializable(with = PlanDefinitionActionRelatedActionOffsetSerializer::class)
  var offset: PlanDefinition.Action.RelatedAction.Offset? = null,
) {
  /**
   * Throws if Id.of returns null for the target or if relationship is null, so both must be
   * present in the input. An _endRelationship without an endRelationship code is dropped.
   */
  fun toModel(): PlanDefinition.Action.RelatedAction = PlanDefinition.Action.RelatedAction(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    targetId = Id.of(targetId, _targetId)!!,
    relationship = Enumeration.of(PlanDefinition.ActionRelationshipType.fromCode(relationship!!), _relationship),
    endRelationship = endRelationship?.let { Enumeration.of(PlanDefinition.ActionRelationshipType.fromCode(it), _endRelationship) },
    offset = offset
  )

  companion object {
    // Reads each enumeration's code, so a model built from this form keeps the same relationship
    // values when converted back. An empty extension list is written as null.
    fun fromModel(model: PlanDefinition.Action.RelatedAction): PlanDefinitionActionRelatedActionSurrogate =
      with(model) {
        PlanDefinitionActionRelatedActionSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          targetId = targetId.value,
          _targetId = targetId.toElement(),
          relationship = relationship.value?.code,
          _relationship = relationship.toElement(),
          endRelationship = endRelationship?.value?.code,
          _endRelationship = endRelationship?.toElement(),
          offset = offset
        )
      }
  }
}
