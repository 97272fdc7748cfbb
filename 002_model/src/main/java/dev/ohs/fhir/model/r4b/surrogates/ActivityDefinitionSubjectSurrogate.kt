/*
 * Maps the ActivityDefinition subject choice to and from a flat serializable form with one
 * nullable field per choice type. fromModel fills each field from the matching accessor on the
 * model, and toModel passes all three back to Subject.from to rebuild the choice.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ActivityDefinition
import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ActivityDefinitionSubjectSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var subjectCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var subjectReference: Reference? = null,
  var subjectCanonical: String? = null,
  var _subjectCanonical: Element? = null,
) {
  companion object {
    fun fromModel(model: ActivityDefinition.Subject) = ActivityDefinitionSubjectSurrogate(
      subjectCodeableConcept = model.asCodeableConcept()?.value,
      subjectReference = model.asReference()?.value,
      subjectCanonical = model.asCanonical()?.value?.value,
      _subjectCanonical = model.asCanonical()?.value?.toElement(),
    )
  }

  /**
   * The !! throws NullPointerException whenever Subject.from returns null.
   */
  fun toModel() = ActivityDefinition.Subject.from(
    subjectCodeableConcept,
    subjectReference,
    Canonical.of(subjectCanonical, _subjectCanonical),
  )!!
}
