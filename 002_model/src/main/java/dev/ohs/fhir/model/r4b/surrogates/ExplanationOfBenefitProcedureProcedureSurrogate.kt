/*
 * Converts an explanation-of-benefit procedure choice value to and from a serializable form that
 * keeps each alternative in its own nullable field. fromModel fills the fields, and toModel
 * rebuilds the model from them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ExplanationOfBenefitProcedureProcedureSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var procedureCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var procedureReference: Reference? = null,
) {
  /**
   * The !! turns a null result from from into a NullPointerException instead of returning null.
   */
  fun toModel(): ExplanationOfBenefit.Procedure.Procedure =
    ExplanationOfBenefit.Procedure.Procedure.from(
      procedureCodeableConcept,
      procedureReference,
    )!!

  companion object {
    /**
     * A field stays null whenever the matching accessor returns null.
     */
    fun fromModel(
      model: ExplanationOfBenefit.Procedure.Procedure
    ): ExplanationOfBenefitProcedureProcedureSurrogate =
      ExplanationOfBenefitProcedureProcedureSurrogate(
        procedureCodeableConcept = model.asCodeableConcept()?.value,
        procedureReference = model.asReference()?.value,
      )
  }
}
