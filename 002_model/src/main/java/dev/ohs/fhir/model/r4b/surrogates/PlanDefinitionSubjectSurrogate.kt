/*
 * Converts the PlanDefinition.Subject choice type to and from a flat serializable form that holds
 * one nullable field per branch, with the canonical branch split into a string value and its
 * companion Element.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.PlanDefinition
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PlanDefinitionSubjectSurrogate(
  @Serializable(CodeableConceptSerializer::class)
  var subjectCodeableConcept: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class)
  var subjectReference: Reference? = null,
  var subjectCanonical: String? = null,
  var _subjectCanonical: dev.ohs.fhir.model.r4b.Element? = null
) {

  /**
   * Passes all three branches to Subject.from, so a null result throws NullPointerException
   * through the `!!`.
   */
  fun toModel(): PlanDefinition.Subject {
    return PlanDefinition.Subject.from(
      subjectCodeableConcept,
      subjectReference,
      Canonical.of(subjectCanonical, _subjectCanonical)
    )!!
  }

  companion object {
    /**
     * The canonical branch's string goes to subjectCanonical and its Element goes to
     * _subjectCanonical.
     */
    fun fromModel(model: PlanDefinition.Subject): PlanDefinitionSubjectSurrogate =
      PlanDefinitionSubjectSurrogate(
        model.asCodeableConcept()?.value,
        model.asReference()?.value,
        model.asCanonical()?.value?.value,
        model.asCanonical()?.value?.toElement()
      )
  }
}
