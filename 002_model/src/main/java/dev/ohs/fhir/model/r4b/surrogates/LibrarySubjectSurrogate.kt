/*
 * Converts a Library.Subject choice value to and from a flat pair of nullable fields so kotlinx
 * serialization can handle it; fromModel fills the fields and toModel rebuilds the model from
 * them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Library
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class LibrarySubjectSurrogate(
  //field is nullable
  @Serializable(with = CodeableConceptSerializer::class)
  var subjectCodeableConcept: CodeableConcept? = null,
  //field is nullable
  @Serializable(with = ReferenceSerializer::class)
  var subjectReference: Reference? = null,
) {
  /**
   * The !! throws a NullPointerException whenever Library.Subject.from returns null for the stored
   * pair of fields.
   */
  fun toModel(): Library.Subject {
    return Library.Subject.from(
      subjectCodeableConcept,
      subjectReference,
    )!!
  }
  companion object {
    /**
     * When asCodeableConcept or asReference returns null, the matching field stays null.
     */
    fun fromModel(model: Library.Subject) : LibrarySubjectSurrogate {
      return LibrarySubjectSurrogate(
        model.asCodeableConcept()?.value,
        model.asReference()?.value,
      )
    }
  }
}
