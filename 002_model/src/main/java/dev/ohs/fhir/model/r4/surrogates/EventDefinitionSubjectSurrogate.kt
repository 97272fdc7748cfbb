/*
 * Mirrors an EventDefinition subject as two nullable serializable fields, one per variant, so
 * kotlinx.serialization can read and write it; toModel and fromModel convert between this form and
 * EventDefinition.Subject.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.EventDefinition
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class EventDefinitionSubjectSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var subjectCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var subjectReference: Reference? = null,
) {

  /**
   * If EventDefinition.Subject.from returns null, the non-null assertion throws instead of
   * returning null.
   */
  fun toModel() =
    EventDefinition.Subject.from(subjectCodeableConcept, subjectReference)!!

  companion object {
    /**
     * Each field takes the matching accessor's value, or null when that accessor returns null.
     */
    fun fromModel(model: EventDefinition.Subject) =
      with(model) {
        EventDefinitionSubjectSurrogate(
          subjectCodeableConcept = asCodeableConcept()?.value,
          subjectReference = asReference()?.value
        )
      }
  }
}
