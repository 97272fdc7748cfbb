/*
 * Converts a MedicationKnowledge administration-guidelines indication to and from a serializable
 * form that holds each of its two alternatives, a CodeableConcept and a Reference, in its own
 * nullable field.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationKnowledgeAdministrationGuidelinesIndicationSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var indicationCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var indicationReference: Reference? = null,
) {
  companion object {
    /**
     * Each field takes the value wrapped by the matching as-call, or null when that call returns
     * null.
     */
    fun fromModel(model: MedicationKnowledge.AdministrationGuidelines.Indication) =
      MedicationKnowledgeAdministrationGuidelinesIndicationSurrogate(
        indicationCodeableConcept = model.asCodeableConcept()?.value,
        indicationReference = model.asReference()?.value,
      )
  }

  /**
   * Rebuilds the model from both fields through Indication.from; the !! throws
   * NullPointerException whenever from returns null.
   */
  fun toModel(): MedicationKnowledge.AdministrationGuidelines.Indication = MedicationKnowledge.AdministrationGuidelines.Indication.from(
    indicationCodeableConcept,
    indicationReference,
  )!!
}
