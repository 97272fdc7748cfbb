/*
 * Converts a storage-guideline environmental-setting choice value to and from a serializable form
 * with one nullable field per choice type, each field using its own serializer. fromModel fills
 * fields from the model's asX() accessors, and toModel passes all three fields back to Value.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer

import kotlinx.serialization.Serializable

@Serializable
data class MedicationKnowledgeStorageGuidelineEnvironmentalSettingValueSurrogate(
  @Serializable(with = QuantitySerializer::class) var valueQuantity: Quantity? = null,
  @Serializable(with = RangeSerializer::class) var valueRange: Range? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var valueCodeableConcept: CodeableConcept? = null
) {
  /**
   * The !! makes this throw NullPointerException whenever Value.from returns null for the given
   * combination of fields.
   */
  fun toModel(): MedicationKnowledge.StorageGuideline.EnvironmentalSetting.Value =
    MedicationKnowledge.StorageGuideline.EnvironmentalSetting.Value.from(
      valueQuantity,
      valueRange,
      valueCodeableConcept
    )!!

  companion object {
    /**
     * Each field stays null when its accessor returns null.
     */
    fun fromModel(model: MedicationKnowledge.StorageGuideline.EnvironmentalSetting.Value) =
      MedicationKnowledgeStorageGuidelineEnvironmentalSettingValueSurrogate(
        valueQuantity = model.asQuantity()?.value,
        valueRange = model.asRange()?.value,
        valueCodeableConcept = model.asCodeableConcept()?.value
      )
  }
}
