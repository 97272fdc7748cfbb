/*
 * Converts the MedicationRequest.Medication choice value to and from two nullable fields that
 * kotlinx.serialization can encode, each with its own serializer; fromModel fills the fields and
 * toModel rebuilds the choice from them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.MedicationRequest
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class MedicationRequestMedicationSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  public var medicationCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var medicationReference: Reference? = null,
) {
  /**
   * The non-null assertion throws NullPointerException whenever from returns null for the current
   * pair of fields.
   */
  public fun toModel(): MedicationRequest.Medication =
    MedicationRequest.Medication.from(medicationCodeableConcept, medicationReference)!!

  public companion object {
    /**
     * Each field stays null when its matching as-accessor returns null.
     */
    public fun fromModel(model: MedicationRequest.Medication): MedicationRequestMedicationSurrogate
        = MedicationRequestMedicationSurrogate(
      medicationCodeableConcept = model.asCodeableConcept()?.value,
      medicationReference = model.asReference()?.value,
    )
  }
}
