/*
 * Converts the MedicationStatement.Medication choice into a flat serializable form with one
 * nullable field per alternative, and back again. fromModel copies whichever alternative the model
 * holds into its matching field, and toModel rebuilds the choice from both fields.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.MedicationStatement
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MedicationStatementMedicationSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var medicationCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var medicationReference: Reference? = null,
) {

  /**
   * If Medication.from returns null, the !! throws a NullPointerException rather than returning
   * null.
   */
  fun toModel(): MedicationStatement.Medication {
    return MedicationStatement.Medication.from(medicationCodeableConcept, medicationReference)!!
  }

  companion object {
    /**
     * Any alternative the model does not hold gives null from its as-accessor, so that field stays
     * null.
     */
    fun fromModel(model: MedicationStatement.Medication): MedicationStatementMedicationSurrogate {
      return MedicationStatementMedicationSurrogate(
        medicationCodeableConcept = model.asCodeableConcept()?.value,
        medicationReference = model.asReference()?.value,
      )
    }
  }
}
