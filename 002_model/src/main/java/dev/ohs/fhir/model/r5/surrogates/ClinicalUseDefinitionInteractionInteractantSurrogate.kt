/*
 * Mirrors a ClinicalUseDefinition interaction interactant in a serializable form and converts it
 * to and from the model, mapping between absent extension lists and empty ones.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClinicalUseDefinition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ClinicalUseDefinitionInteractionInteractantItemSerializer
import kotlinx.serialization.Serializable

/**
 * Item is the only required field and is encoded through its own dedicated serializer.
 */
@Serializable
internal data class ClinicalUseDefinitionInteractionInteractantSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = ClinicalUseDefinitionInteractionInteractantItemSerializer::class)
  var item: ClinicalUseDefinition.Interaction.Interactant.Item,
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null for them.
   */
  fun toModel() =
    ClinicalUseDefinition.Interaction.Interactant(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      item = item,
    )

  companion object {
    // Empty lists become null here, so toModel turns them back into empty lists and a round trip
    // leaves the model unchanged.
    fun fromModel(model: ClinicalUseDefinition.Interaction.Interactant) =
      ClinicalUseDefinitionInteractionInteractantSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        item = model.item,
      )
  }
}
