/*
 * Converts the MedicationRequest medication[x] choice between its model type and a flat
 * serializable form that has one nullable field per variant, each written with its own serializer.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.MedicationRequest
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

// region MedicationRequest medication[x] type
@Serializable
internal data class MedicationRequestMedicationSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var medicationCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var medicationReference: Reference? = null,
) {
  /**
   * The !! throws NullPointerException whenever Medication.from returns null for the given pair of
   * fields.
   */
  fun toModel() =
    MedicationRequest.Medication.from(medicationCodeableConcept, medicationReference)!!

  companion object {
    /**
     * Each field is set from its as* accessor, so it stays null when that accessor returns null.
     */
    fun fromModel(model: MedicationRequest.Medication) =
      with(model) {
        MedicationRequestMedicationSurrogate(
          medicationCodeableConcept = asCodeableConcept()?.value,
          medicationReference = asReference()?.value,
        )
      }
  }
}
