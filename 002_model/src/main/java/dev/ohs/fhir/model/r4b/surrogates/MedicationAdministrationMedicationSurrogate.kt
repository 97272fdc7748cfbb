/*
 * Converts the MedicationAdministration medication choice to and from a serializable form that
 * holds it as two nullable fields, one for each kind of value. toModel rebuilds the choice from
 * those fields, and fromModel splits a choice back into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.MedicationAdministration
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationAdministrationMedicationSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var medicationCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var medicationReference: Reference? = null,
) {
  fun toModel(): MedicationAdministration.Medication {
    // The !! throws a NullPointerException whenever from returns null for the given pair of
    // fields.
    return MedicationAdministration.Medication.from(
      medicationCodeableConcept,
      medicationReference,
    )!!
  }
  companion object {
    /**
     * Each field is filled from the matching accessor's value and is left null when that accessor
     * returns null.
     */
    fun fromModel(model: MedicationAdministration.Medication): MedicationAdministrationMedicationSurrogate {
      return MedicationAdministrationMedicationSurrogate(
        medicationCodeableConcept = model.asCodeableConcept()?.value,
        medicationReference = model.asReference()?.value,
      )
    }
  }
}
