/*
 * Converts an administration-guideline dosage between the MedicationKnowledge model and a
 * serializable form, swapping null lists for empty ones on each side.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Dosage
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationKnowledge
import kotlinx.serialization.Serializable

/**
 * Only type lacks a default, so decoding input without it fails.
 */
@Serializable
data class MedicationKnowledgeAdministrationGuidelinesDosageSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var dosage: List<Dosage>? = null,
) {
  /**
   * Absent lists become empty lists, so model code never sees null collections.
   */
  fun toModel(): MedicationKnowledge.AdministrationGuidelines.Dosage =
    MedicationKnowledge.AdministrationGuidelines.Dosage(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      dosage = dosage ?: emptyList(),
    )

  companion object {
    // Empty model lists become null, so a round trip through toModel restores them as empty lists.
    fun fromModel(
      model: MedicationKnowledge.AdministrationGuidelines.Dosage
    ): MedicationKnowledgeAdministrationGuidelinesDosageSurrogate =
      MedicationKnowledgeAdministrationGuidelinesDosageSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        dosage = model.dosage.ifEmpty { null },
      )
  }
}
