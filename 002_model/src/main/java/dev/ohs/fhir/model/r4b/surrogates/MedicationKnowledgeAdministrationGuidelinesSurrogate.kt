/*
 * Converts MedicationKnowledge administration guidelines to and from a serializable surrogate in
 * which every list field is nullable, storing an empty list as null and turning null back into an
 * empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationKnowledge.AdministrationGuidelines
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationKnowledgeAdministrationGuidelinesSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var dosage: List<AdministrationGuidelines.Dosage>? = null,
  var indication: AdministrationGuidelines.Indication? = null,
  var patientCharacteristics: List<AdministrationGuidelines.PatientCharacteristics>? = null,
) {

  fun toModel(): AdministrationGuidelines {
    // The arguments are positional, so their order must match the AdministrationGuidelines
    // constructor; a missing list becomes empty, while a missing id or indication stays null.
    return AdministrationGuidelines(
      id,
      extension?: emptyList(),
      modifierExtension?: emptyList(),
      dosage?: emptyList(),
      indication,
      patientCharacteristics?: emptyList(),
    )
  }

  companion object {
    fun fromModel(model: AdministrationGuidelines): MedicationKnowledgeAdministrationGuidelinesSurrogate {
      // ifEmpty stores an empty list as null, so a model with no dosage comes back from toModel
      // with an empty dosage list.
      return MedicationKnowledgeAdministrationGuidelinesSurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.dosage.ifEmpty { null },
        model.indication,
        model.patientCharacteristics.ifEmpty { null },
      )
    }
  }
}
