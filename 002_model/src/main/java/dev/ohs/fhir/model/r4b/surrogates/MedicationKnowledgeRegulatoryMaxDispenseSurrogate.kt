/*
 * Converts a medication knowledge regulatory max-dispense entry between this serializable form and
 * the model type, in both directions. Extension lists are the only fields reshaped; every other
 * field is passed through as is.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.Quantity
import kotlinx.serialization.Serializable

/**
 * Quantity has no default value, so decoding input that lacks it fails instead of producing an
 * entry.
 */
@Serializable
internal data class MedicationKnowledgeRegulatoryMaxDispenseSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var quantity: Quantity,
  var period: Duration? = null,
) {
  fun toModel(): MedicationKnowledge.Regulatory.MaxDispense {
    val id = this.id
    // A null list becomes an empty list, so the model is always given a non-null list.
    val extension = this.extension ?: emptyList()
    val modifierExtension = this.modifierExtension ?: emptyList()

    return MedicationKnowledge.Regulatory.MaxDispense(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      quantity = quantity,
      period = period,
    )
  }

  companion object {
    fun fromModel(
      model: MedicationKnowledge.Regulatory.MaxDispense,
    ): MedicationKnowledgeRegulatoryMaxDispenseSurrogate {
      val id = model.id
      // An empty list maps back to null, matching this class's default; for example, null becomes
      // empty in toModel and then null again here.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val quantity = model.quantity
      val period: Duration? = model.period
      return MedicationKnowledgeRegulatoryMaxDispenseSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        quantity = quantity,
        period = period,
      )
    }
  }
}
