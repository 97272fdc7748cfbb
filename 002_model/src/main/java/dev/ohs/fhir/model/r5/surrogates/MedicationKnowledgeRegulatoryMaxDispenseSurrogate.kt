/*
 * Converts a MedicationKnowledge regulatory max-dispense entry between its serializable form and
 * its model class, mapping extension lists between null and empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.Quantity
import kotlinx.serialization.Serializable

@Serializable
data class MedicationKnowledgeRegulatoryMaxDispenseSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var quantity: Quantity,
  var period: Duration? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null for them; quantity and
   * period pass through unchanged.
   */
  fun toModel(): MedicationKnowledge.Regulatory.MaxDispense {
    return MedicationKnowledge.Regulatory.MaxDispense(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      quantity = quantity,
      period = period,
    )
  }

  companion object {
    /**
     * Empty extension lists become null, so toModel turns them back into empty lists on a round
     * trip.
     */
    fun fromModel(model: MedicationKnowledge.Regulatory.MaxDispense) =
      MedicationKnowledgeRegulatoryMaxDispenseSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        quantity = model.quantity,
        period = model.period,
      )
  }
}
