/*
 * Converts a planned action output between its model form and a flat serializable shape, where
 * each text field is held as a raw value plus a separate underscore-prefixed Element; toModel and
 * fromModel map between the two shapes.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DataRequirement
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PlanDefinition
import dev.ohs.fhir.model.r5.String
import kotlinx.serialization.Serializable

@Serializable
data class PlanDefinitionActionOutputSurrogate(
  var id: kotlin.String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var title: kotlin.String? = null,
  var _title: Element? = null,
  var requirement: DataRequirement? = null,
  var relatedData: kotlin.String? = null,
  var _relatedData: Element? = null,
) {

  /**
   * Absent extension lists become empty lists, and String.of merges each raw value with its
   * companion Element into one model field.
   */
  fun toModel(): PlanDefinition.Action.Output {
    return PlanDefinition.Action.Output(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      title = String.of(title, _title),
      requirement = requirement,
      relatedData = String.of(relatedData, _relatedData),
    )
  }

  companion object {

    /**
     * Reverses toModel: empty lists become null, and each text field is split into its value and
     * its Element.
     */
    fun fromModel(model: PlanDefinition.Action.Output): PlanDefinitionActionOutputSurrogate {
      return PlanDefinitionActionOutputSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        title = model.title?.value,
        _title = model.title?.toElement(),
        requirement = model.requirement,
        relatedData = model.relatedData?.value,
        _relatedData = model.relatedData?.toElement(),
      )
    }
  }
}
