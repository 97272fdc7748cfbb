/*
 * Converts a dosing-guideline dosage entry between its serializable form and the model class. The
 * two directions mirror each other: absent lists read in become empty lists, and empty lists
 * written out become null. `type` is required on both sides.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Dosage
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationKnowledgeIndicationGuidelineDosingGuidelineDosageSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var type: CodeableConcept,
    var dosage: List<Dosage>? = null,
) {
  /**
   * Null lists become empty lists, so the model never receives null for `extension`,
   * `modifierExtension` or `dosage`.
   */
  fun toModel(): MedicationKnowledge.IndicationGuideline.DosingGuideline.Dosage {
    return MedicationKnowledge.IndicationGuideline.DosingGuideline.Dosage(
        id = id,
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        type = type,
        dosage = dosage.orEmpty(),
    )
  }

  companion object {
    /**
     * Empty lists are stored as null, so after a round trip an absent list and an empty one both
     * come back empty.
     */
    fun fromModel(
        model: MedicationKnowledge.IndicationGuideline.DosingGuideline.Dosage
    ): MedicationKnowledgeIndicationGuidelineDosingGuidelineDosageSurrogate {
      return MedicationKnowledgeIndicationGuidelineDosingGuidelineDosageSurrogate(
          id = model.id,
          extension = model.extension.ifEmpty { null },
          modifierExtension = model.modifierExtension.ifEmpty { null },
          type = model.type,
          dosage = model.dosage.ifEmpty { null },
      )
    }
  }
}
