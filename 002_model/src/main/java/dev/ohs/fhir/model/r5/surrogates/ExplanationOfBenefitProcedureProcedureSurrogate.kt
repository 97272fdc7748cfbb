/*
 * Converts between a serializable two-field form of an ExplanationOfBenefit procedure choice and
 * the model's Procedure.Procedure type. toModel passes both optional fields to from, and fromModel
 * splits the model value back into them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ExplanationOfBenefitProcedureProcedureSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var procedureCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var procedureReference: Reference? = null,
) {
  /**
   * The !! throws a NullPointerException whenever from returns null instead of a Procedure.
   */
  fun toModel(): ExplanationOfBenefit.Procedure.Procedure =
    ExplanationOfBenefit.Procedure.Procedure.from(
      codeableConceptValue = procedureCodeableConcept,
      referenceValue = procedureReference,
    )!!

  companion object {
    /**
     * A field is filled only when its as-call returns a non-null wrapper. Otherwise the safe call
     * leaves that field null.
     */
    fun fromModel(model: ExplanationOfBenefit.Procedure.Procedure) =
      ExplanationOfBenefitProcedureProcedureSurrogate(
        procedureCodeableConcept = model.asCodeableConcept()?.value,
        procedureReference = model.asReference()?.value,
      )
  }
}
