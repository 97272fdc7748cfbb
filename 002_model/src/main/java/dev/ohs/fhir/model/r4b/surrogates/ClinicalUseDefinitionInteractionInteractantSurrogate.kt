/*
 * Converts the Interactant model to and from a serializable form, storing empty extension lists as
 * null so serialization can omit them, while item is encoded by its dedicated serializer.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClinicalUseDefinition.Interaction.Interactant
import dev.ohs.fhir.model.r4b.ClinicalUseDefinition.Interaction.Interactant.Item
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ClinicalUseDefinitionInteractionInteractantItemSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ClinicalUseDefinitionInteractionInteractantSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = ClinicalUseDefinitionInteractionInteractantItemSerializer::class)
  var item: Item,
) {
  /**
   * Missing extension lists become empty lists, so an Interactant built here never holds null
   * lists.
   */
  fun toModel(): Interactant =
    Interactant(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      item = item,
    )

  companion object {
    // An empty list maps to null and back to empty in toModel, so lists round-trip unchanged.
    fun fromModel(model: Interactant): ClinicalUseDefinitionInteractionInteractantSurrogate =
      ClinicalUseDefinitionInteractionInteractantSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        item = model.item,
      )
  }
}
