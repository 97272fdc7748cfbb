/*
 * Converts medication administration guidelines between the serializable surrogate, where every
 * list field is nullable, and the model type, where those lists are non-null; toModel and
 * fromModel are inverse mappings that swap null for an empty list and back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import kotlinx.serialization.Serializable

/**
 * Guidelines for the administration of the medication.
 */
@Serializable
public data class MedicationKnowledgeAdministrationGuidelinesSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var dosage: List<dev.ohs.fhir.model.r4.MedicationKnowledge.AdministrationGuidelines.Dosage>? = null,
  var indication: dev.ohs.fhir.model.r4.MedicationKnowledge.AdministrationGuidelines.Indication? = null,
  var patientCharacteristics: List<dev.ohs.fhir.model.r4.MedicationKnowledge.AdministrationGuidelines.PatientCharacteristics>? = null,
) {
  /**
   * Each null list becomes emptyList(), while id and indication pass through unchanged, so a
   * surrogate with dosage = null yields a model whose dosage is empty.
   */
  public fun toModel(): dev.ohs.fhir.model.r4.MedicationKnowledge.AdministrationGuidelines =
      dev.ohs.fhir.model.r4.MedicationKnowledge.AdministrationGuidelines(id, extension ?: emptyList(), modifierExtension ?: emptyList(),
      dosage ?: emptyList(), indication, patientCharacteristics ?: emptyList(), )

  public companion object {
    // takeIf stores null for any empty list, so a model with zero dosages maps to dosage = null,
    // and toModel turns that back into an empty list.
    public fun
        fromModel(model: dev.ohs.fhir.model.r4.MedicationKnowledge.AdministrationGuidelines):
        MedicationKnowledgeAdministrationGuidelinesSurrogate =
        MedicationKnowledgeAdministrationGuidelinesSurrogate(id = model.id, extension =
        model.extension.takeIf { it.isNotEmpty() }, modifierExtension =
        model.modifierExtension.takeIf { it.isNotEmpty() }, dosage =
        model.dosage.takeIf { it.isNotEmpty() }, indication = model.indication,
        patientCharacteristics = model.patientCharacteristics.takeIf { it.isNotEmpty() }, )
  }
}
