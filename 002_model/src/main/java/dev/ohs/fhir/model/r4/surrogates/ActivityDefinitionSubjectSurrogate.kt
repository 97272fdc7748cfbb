/*
 * Converts ActivityDefinition.Subject to and from a flat serializable form. The form has nullable
 * codeable-concept and reference fields, each with its own serializer. fromModel fills them, and
 * toModel rebuilds the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ActivityDefinition
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ActivityDefinitionSubjectSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var subjectCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var subjectReference: Reference? = null,
) {
  /**
   * The concept goes to Subject.from before the reference, and the !! throws NullPointerException
   * if from returns null.
   */
  fun toModel(): ActivityDefinition.Subject =
    ActivityDefinition.Subject.from(
      subjectCodeableConcept,
      subjectReference,
    )!!

  companion object {
    /**
     * Each field stays null when its asCodeableConcept() or asReference() call returns null.
     */
    fun fromModel(model: ActivityDefinition.Subject) = ActivityDefinitionSubjectSurrogate(
      subjectCodeableConcept = model.asCodeableConcept()?.value,
      subjectReference = model.asReference()?.value,
    )
  }
}
