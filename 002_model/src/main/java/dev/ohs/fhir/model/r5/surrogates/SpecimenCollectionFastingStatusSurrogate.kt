/*
 * Flattens the specimen fasting status into two nullable fields for kotlinx.serialization,
 * rebuilding the model on decode and splitting it on encode.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Specimen
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SpecimenCollectionFastingStatusSurrogate(
  @Serializable(CodeableConceptSerializer::class)
  var fastingStatusCodeableConcept: CodeableConcept? = null,
  @Serializable(DurationSerializer::class)
  var fastingStatusDuration: Duration? = null,
) {
  fun toModel(): Specimen.Collection.FastingStatus {
    // If from returns null for this pair of fields, the !! throws a NullPointerException instead
    // of returning a missing status.
    return Specimen.Collection.FastingStatus.from(
      fastingStatusCodeableConcept,
      fastingStatusDuration
    )!!
  }

  companion object {
    /**
     * Each field gets the value from its accessor, or null when that accessor returns null.
     */
    fun fromModel(model: Specimen.Collection.FastingStatus): SpecimenCollectionFastingStatusSurrogate =
      SpecimenCollectionFastingStatusSurrogate(
        model.asCodeableConcept()?.value,
        model.asDuration()?.value
      )
  }
}
