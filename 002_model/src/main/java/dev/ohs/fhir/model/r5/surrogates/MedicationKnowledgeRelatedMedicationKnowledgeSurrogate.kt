/*
 * Converts MedicationKnowledge.RelatedMedicationKnowledge to and from a serializable form: toModel
 * turns null lists into empty ones, and fromModel turns empty lists into null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationKnowledgeRelatedMedicationKnowledgeSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var reference: List<Reference>? = null,
) {
  /**
   * Each absent list becomes an empty list, so the model never holds null lists. The id and type
   * values pass through unchanged.
   */
  fun toModel(): MedicationKnowledge.RelatedMedicationKnowledge {
    return MedicationKnowledge.RelatedMedicationKnowledge(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      reference = reference.orEmpty(),
    )
  }

  companion object {
    /**
     * This reverses toModel. For example, an empty reference list becomes null here and turns back
     * into an empty list in toModel.
     */
    fun fromModel(model: MedicationKnowledge.RelatedMedicationKnowledge) =
      MedicationKnowledgeRelatedMedicationKnowledgeSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        reference = model.reference.ifEmpty { null },
      )
  }
}
