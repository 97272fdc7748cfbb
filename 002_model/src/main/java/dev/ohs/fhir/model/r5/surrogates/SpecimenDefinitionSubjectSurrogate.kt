/*
 * Flat serializable form of SpecimenDefinition.Subject. It holds the subject choice as two
 * nullable fields, a CodeableConcept and a Reference, each with its own serializer. It converts to
 * the model through from and back through the as-accessors.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.SpecimenDefinition
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class SpecimenDefinitionSubjectSurrogate (
  @Serializable(with = CodeableConceptSerializer::class)
  public var subjectCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var subjectReference: Reference? = null,
) {
  /**
   * Passes both fields to from; the !! throws NullPointerException if from returns null instead of
   * a Subject.
   */
  public fun toModel(): SpecimenDefinition.Subject = SpecimenDefinition.Subject.from(
      subjectCodeableConcept,subjectReference
    )!!

  public companion object {
    public fun fromModel(model: SpecimenDefinition.Subject) = SpecimenDefinitionSubjectSurrogate(
      subjectCodeableConcept = model.asCodeableConcept()?.value,subjectReference = model.asReference()?.value,
    )
  }
}
