/*
 * Converts between the MedicationDispense.StatusReason choice value and a flat serializable form
 * with one nullable property per alternative, a CodeableConcept or a Reference. fromModel fills
 * the properties from the model, and toModel rebuilds the choice from them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.MedicationDispense
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [MedicationDispense.StatusReason], holding one of its choice values.
 */
@Serializable
internal data class MedicationDispenseStatusReasonSurrogate(
  @Serializable(CodeableConceptSerializer::class) var statusReasonCodeableConcept: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class) var statusReasonReference: Reference? = null,
) {
  /**
   * Both properties are passed to from, and !! throws NullPointerException whenever from returns
   * null for the decoded pair.
   */
  fun toModel(): MedicationDispense.StatusReason =
      MedicationDispense.StatusReason.from(
          statusReasonCodeableConcept,
          statusReasonReference,
      )!!

  companion object {
    /**
     * A null result from asCodeableConcept or asReference leaves that property null, through the
     * safe call on value.
     */
    fun fromModel(model: MedicationDispense.StatusReason): MedicationDispenseStatusReasonSurrogate = MedicationDispenseStatusReasonSurrogate(
        statusReasonCodeableConcept = model.asCodeableConcept()?.value,
        statusReasonReference = model.asReference()?.value,
    )
  }
}
