/*
 * Mirrors MedicationKnowledge.Packaging as a flat serializable class so kotlinx.serialization can
 * encode and decode it; toModel and fromModel convert between the two, swapping null extension
 * lists for empty ones and back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
data class MedicationKnowledgePackagingSurrogate(
  var id: String? = null,
  var `extension`: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(QuantitySerializer::class) var quantity: Quantity? = null,
) {
  /**
   * A missing extension or modifierExtension list becomes an empty list; id, type and quantity
   * pass through unchanged.
   */
  fun toModel(): MedicationKnowledge.Packaging =
    MedicationKnowledge.Packaging(
      id = this.id,
      `extension` = this.`extension` ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      type = this.type,
      quantity = this.quantity,
    )

  companion object {
    // Empty lists become null, so a round trip through toModel gives back equal lists: [] maps to
    // null, then back to [].
    fun fromModel(model: MedicationKnowledge.Packaging): MedicationKnowledgePackagingSurrogate =
      MedicationKnowledgePackagingSurrogate(
        id = model.id,
        `extension` = model.`extension`.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        quantity = model.quantity,
      )
  }
}
