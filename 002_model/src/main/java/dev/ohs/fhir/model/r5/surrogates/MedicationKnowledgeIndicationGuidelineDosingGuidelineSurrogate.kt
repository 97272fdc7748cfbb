/*
 * Carries a DosingGuideline through kotlinx.serialization by holding its fields in a serializable
 * data class and converting in both directions. Encoding goes through fromModel, then the
 * generated serializer; decoding goes through the serializer, then toModel. The surrogate holds
 * each list as nullable, while the model holds non-null lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge.IndicationGuideline.DosingGuideline
import dev.ohs.fhir.model.r5.MedicationKnowledge.IndicationGuideline.DosingGuideline.Dosage
import dev.ohs.fhir.model.r5.MedicationKnowledge.IndicationGuideline.DosingGuideline.PatientCharacteristic
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationKnowledgeIndicationGuidelineDosingGuidelineDosageSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationKnowledgeIndicationGuidelineDosingGuidelinePatientCharacteristicSerializer
import kotlinx.serialization.Serializable

/**
 * Each list element and each CodeableConcept field names its own serializer, so nested values are
 * encoded by those serializers rather than by the default ones.
 */
@Serializable
internal data class MedicationKnowledgeIndicationGuidelineDosingGuidelineSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class)
  var treatmentIntent: CodeableConcept? = null,
  var dosage:
    List<@Serializable(MedicationKnowledgeIndicationGuidelineDosingGuidelineDosageSerializer::class) Dosage>? =
    null,
  @Serializable(CodeableConceptSerializer::class)
  var administrationTreatment: CodeableConcept? = null,
  var patientCharacteristic:
    List<
      @Serializable(MedicationKnowledgeIndicationGuidelineDosingGuidelinePatientCharacteristicSerializer::class)
      PatientCharacteristic
    >? =
    null,
) {
  /**
   * Null lists become empty lists, so a decoded input without dosage gives an empty dosage list.
   * The id, treatmentIntent and administrationTreatment fields pass through unchanged, null
   * included.
   */
  fun toModel(): DosingGuideline =
    DosingGuideline(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      treatmentIntent = treatmentIntent,
      dosage = dosage.orEmpty(),
      administrationTreatment = administrationTreatment,
      patientCharacteristic = patientCharacteristic.orEmpty(),
    )

  companion object {
    // Empty lists are stored as null. For example, a dosage list of size 0 becomes null, while a
    // list of size 2 is kept. Running toModel on the result therefore gives back the same list
    // contents.
    fun fromModel(model: DosingGuideline): MedicationKnowledgeIndicationGuidelineDosingGuidelineSurrogate =
      MedicationKnowledgeIndicationGuidelineDosingGuidelineSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        treatmentIntent = model.treatmentIntent,
        dosage = model.dosage.ifEmpty { null },
        administrationTreatment = model.administrationTreatment,
        patientCharacteristic = model.patientCharacteristic.ifEmpty { null },
      )
  }
}
