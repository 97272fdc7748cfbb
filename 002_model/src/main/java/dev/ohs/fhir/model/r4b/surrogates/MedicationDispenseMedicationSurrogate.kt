/*
 * Holds the MedicationDispense medication choice as two optional fields, one per alternative, for
 * kotlinx.serialization; toModel rebuilds the choice and fromModel splits it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.MedicationDispense
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MedicationDispenseMedicationSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var medicationCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var medicationReference: Reference? = null,
) {
  fun toModel(): MedicationDispense.Medication {
    // The !! throws a NullPointerException whenever from returns null for this pair of fields.
    return MedicationDispense.Medication.from(medicationCodeableConcept, medicationReference)!!
  }

  companion object {
    /**
     * Each field gets the matching accessor's value, or null when that accessor returns null.
     */
    fun fromModel(model: MedicationDispense.Medication): MedicationDispenseMedicationSurrogate {
      return MedicationDispenseMedicationSurrogate(
        medicationCodeableConcept = model.asCodeableConcept()?.value,
        medicationReference = model.asReference()?.value,
      )
    }
  }
}
