/*
 * Converts a plan definition action subject between its model form and a flat serializable shape
 * with one nullable field per choice, each written by its own serializer; fromModel flattens and
 * toModel rebuilds.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.PlanDefinition
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class PlanDefinitionActionSubjectSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var subjectCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var subjectReference: Reference? = null
) {
  /**
   * The !! throws NullPointerException whenever from returns null for these fields.
   */
  fun toModel() =
    PlanDefinition.Action.Subject.from(this.subjectCodeableConcept, this.subjectReference)!!

  companion object {
    /**
     * A field stays null when its as-call returns null.
     */
    fun fromModel(model: PlanDefinition.Action.Subject) =
      PlanDefinitionActionSubjectSurrogate(subjectCodeableConcept = model.asCodeableConcept()?.value, subjectReference = model.asReference()?.value)
  }
}
