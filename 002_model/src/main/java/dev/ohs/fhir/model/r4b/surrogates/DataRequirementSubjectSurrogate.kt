/*
 * Converts a DataRequirement subject choice to and from a serializable class with one nullable
 * field per alternative, so kotlinx.serialization can write it as two optional properties.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DataRequirement
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DataRequirementSubjectSurrogate(

    @Serializable(with = CodeableConceptSerializer::class)
    var subjectCodeableConcept: CodeableConcept? = null,

    @Serializable(with = ReferenceSerializer::class)
    var subjectReference: Reference? = null,
) {
  fun toModel(): DataRequirement.Subject {
    // The !! throws a NullPointerException whenever from returns null for the given pair of
    // fields.
    return DataRequirement.Subject.from(subjectCodeableConcept, subjectReference)!!
  }

  companion object {
    fun fromModel(model: DataRequirement.Subject): DataRequirementSubjectSurrogate {
      // If either as-call returns null, that field stays null and takes its default value.
      val codeableConcept = model.asCodeableConcept()?.value
      val reference = model.asReference()?.value
      return DataRequirementSubjectSurrogate(codeableConcept, reference)
    }
  }
}
