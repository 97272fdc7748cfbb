/*
 * Maps a patient characteristic of a medication dosing guideline between its model class and a
 * serializable surrogate whose type and value fields use dedicated serializers. Each direction
 * copies id, type and value unchanged and reshapes only the two extension lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationKnowledgeIndicationGuidelineDosingGuidelinePatientCharacteristicValueSerializer
import kotlinx.serialization.Serializable

/** Characteristics of the patient that are relevant to the administration guidelines. */
@Serializable
data class MedicationKnowledgeIndicationGuidelineDosingGuidelinePatientCharacteristicSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  @Serializable(
    with = MedicationKnowledgeIndicationGuidelineDosingGuidelinePatientCharacteristicValueSerializer::class,
  )
  var value: MedicationKnowledge.IndicationGuideline.DosingGuideline.PatientCharacteristic.Value? =
    null,
) {
  /**
   * A null extension or modifierExtension becomes an empty list before the model is built, so the
   * model always receives a list for both.
   */
  fun toModel(): MedicationKnowledge.IndicationGuideline.DosingGuideline.PatientCharacteristic =
    MedicationKnowledge.IndicationGuideline.DosingGuideline.PatientCharacteristic(
      id = this.id,
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      type = this.type,
      value = this.value,
    )

  companion object {
    // Does the reverse of toModel by storing an empty list as null. For example, extension = []
    // gives null here, and toModel turns that back into []. The model side round-trips, but in the
    // surrogate an empty list and a missing one look the same.
    fun fromModel(
      model: MedicationKnowledge.IndicationGuideline.DosingGuideline.PatientCharacteristic
    ): MedicationKnowledgeIndicationGuidelineDosingGuidelinePatientCharacteristicSurrogate =
      MedicationKnowledgeIndicationGuidelineDosingGuidelinePatientCharacteristicSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        value = model.value,
      )
  }
}
