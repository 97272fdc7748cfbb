package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.ResearchElementDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * The intended population described by the research element
 *
 * The intended population that is the target of the research that can be expressed in an inclusion
 * criteria.
 */
@Serializable
internal data class ResearchElementDefinitionSubjectSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var subjectCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var subjectReference: Reference? = null,
) {
  /**
   * Subject.from returns a nullable value; the !! turns a null result into a NullPointerException,
   * so decoding fails instead of producing a missing subject.
   */
  fun toModel(): ResearchElementDefinition.Subject =
    ResearchElementDefinition.Subject.from(subjectCodeableConcept, subjectReference)!!

  companion object {
    /**
     * Each field takes the wrapped value from its matching accessor, or stays null when that
     * accessor returns null.
     */
    fun fromModel(model: ResearchElementDefinition.Subject): ResearchElementDefinitionSubjectSurrogate =
      ResearchElementDefinitionSubjectSurrogate(
        subjectCodeableConcept = model.asCodeableConcept()?.value,
        subjectReference = model.asReference()?.value,
      )
  }
}
