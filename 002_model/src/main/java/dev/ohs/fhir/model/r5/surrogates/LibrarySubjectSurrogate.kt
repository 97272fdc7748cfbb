/*
 * Converts the Library subject choice to and from a flat serializable form with one field per
 * alternative, a CodeableConcept or a Reference, each written through its own serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Library
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class LibrarySubjectSurrogate(
  @Serializable(CodeableConceptSerializer::class)
  public var subjectCodeableConcept: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class)
  public var subjectReference: Reference? = null,
) {
  /**
   * The !! makes toModel throw NullPointerException whenever Library.Subject.from returns null.
   */
  public fun toModel(): Library.Subject = Library.Subject.from(subjectCodeableConcept,
      subjectReference)!!

  public companion object {
    public fun fromModel(model: Library.Subject): LibrarySubjectSurrogate {
      val subjectCodeableConcept = model.asCodeableConcept()
      val subjectReference = model.asReference()
      // Each as-call result is unwrapped with ?., so a null result leaves its field null.
      return LibrarySubjectSurrogate(subjectCodeableConcept?.value, subjectReference?.value)
    }
  }
}
