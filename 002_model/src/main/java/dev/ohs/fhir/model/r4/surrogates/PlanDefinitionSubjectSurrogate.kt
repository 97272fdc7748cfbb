/*
 * Carries PlanDefinition.Subject through kotlinx.serialization as a flat pair of nullable fields,
 * one per alternative, each encoded with its own serializer. fromModel fills the pair from a
 * model, and toModel rebuilds the model from the decoded pair.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.PlanDefinition
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class PlanDefinitionSubjectSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var subjectCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var subjectReference: Reference? = null
) {
  /**
   * Passes both fields to Subject.from. If from returns null, the !! throws a
   * NullPointerException, so decoding fails rather than yielding a null subject.
   */
  fun toModel(): PlanDefinition.Subject {
    return PlanDefinition.Subject.from(
      subjectCodeableConcept,
      subjectReference
    )!!
  }

  companion object {
    /**
     * A field stays null whenever the model's accessor for that alternative returns null.
     */
    fun fromModel(model: PlanDefinition.Subject): PlanDefinitionSubjectSurrogate {
      return PlanDefinitionSubjectSurrogate(
        subjectCodeableConcept = model.asCodeableConcept()?.value,
        subjectReference = model.asReference()?.value
      )
    }
  }
}
