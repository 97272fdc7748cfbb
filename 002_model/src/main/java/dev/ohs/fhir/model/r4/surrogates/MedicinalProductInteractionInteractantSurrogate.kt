package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductInteraction
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductInteractionInteractantItemSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for an interactant of a medicinal product interaction.
 *
 * @param id Unique id for inter-element referencing.
 * @param extension Additional content defined by implementations.
 * @param modifierExtension Extensions that cannot be ignored.
 * @param item The specific medication, food or laboratory test that interacts.
 */
@Serializable
data class MedicinalProductInteractionInteractantSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = MedicinalProductInteractionInteractantItemSerializer::class)
  var item: MedicinalProductInteraction.Interactant.Item,
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null lists; item is
   * required and passed through unchanged.
   */
  fun toModel(): MedicinalProductInteraction.Interactant =
    MedicinalProductInteraction.Interactant(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      item = item,
    )

  companion object {
    // Empty extension lists become null here, so the surrogate never carries an empty list;
    // toModel turns null back into an empty list, so a round trip keeps the model unchanged.
    fun fromModel(model: MedicinalProductInteraction.Interactant) =
      MedicinalProductInteractionInteractantSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        item = model.item,
      )
  }
}
