/*
 * Converts a Measure.Subject choice value into two nullable fields that kotlinx.serialization can
 * handle, and builds the choice back from them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Measure
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MeasureSubjectSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var subjectCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var subjectReference: Reference? = null,
) {
  /**
   * Passes both fields to Measure.Subject.from, and !! turns a null result into a
   * NullPointerException.
   */
  fun toModel(): Measure.Subject {
    return Measure.Subject.from(
      subjectCodeableConcept,
      subjectReference,
    )!!
  }
  companion object {
    /**
     * Each field is filled from its asX accessor and stays null when that accessor yields null.
     */
    fun fromModel(model: Measure.Subject): MeasureSubjectSurrogate {
      return MeasureSubjectSurrogate(
        model.asCodeableConcept()?.value,
        model.asReference()?.value,
      )
    }
  }
}
