/*
 * Mirrors a plan definition action input as flat serializable fields, splitting each primitive
 * into a plain value field and an underscore-prefixed Element field that carries the primitive's
 * own id and extensions. toModel rebuilds the model object from these fields and fromModel
 * flattens a model back into them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DataRequirement
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.PlanDefinition
import dev.ohs.fhir.model.r5.serializers.DataRequirementSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class PlanDefinitionActionInputSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var title: String? = null,
  var _title: Element? = null,
  @Serializable(with = DataRequirementSerializer::class)
  var requirement: DataRequirement? = null,
  var relatedData: String? = null,
  var _relatedData: Element? = null,
) {
  /**
   * Title and relatedData are each rebuilt from their value and underscore Element pair, while
   * null extension lists become empty lists.
   */
  fun toModel(): PlanDefinition.Action.Input {
    return PlanDefinition.Action.Input(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      title = dev.ohs.fhir.model.r5.String.of(title, _title),
      requirement = requirement,
      relatedData = Id.of(relatedData, _relatedData),
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, and toModel turns them back into empty lists, so a
     * round trip keeps them empty.
     */
    fun fromModel(model: PlanDefinition.Action.Input): PlanDefinitionActionInputSurrogate {
      return PlanDefinitionActionInputSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        title = model.title?.value,
        _title = model.title?.toElement(),
        requirement = model.requirement,
        relatedData = model.relatedData?.value,
        _relatedData = model.relatedData?.toElement(),
      )
    }
  }
}
