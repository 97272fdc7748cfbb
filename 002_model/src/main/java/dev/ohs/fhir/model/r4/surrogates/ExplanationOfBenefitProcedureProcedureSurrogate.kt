/*
 * Converts the ExplanationOfBenefit procedure choice value to and from a flat serializable form
 * with one nullable field per alternative. fromModel fills the fields from the model's accessors,
 * and toModel hands both fields back to Procedure.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Both properties default to null, so kotlinx.serialization treats them as optional and a missing
 * key decodes as null.
 */
@Serializable
public data class ExplanationOfBenefitProcedureProcedureSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  public var procedureCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var procedureReference: Reference? = null
) {
  /**
   * Procedure.from returns a nullable result; if it yields null, the !! throws
   * NullPointerException and decoding fails.
   */
  public fun toModel(): ExplanationOfBenefit.Procedure.Procedure =
      ExplanationOfBenefit.Procedure.Procedure.from(
          procedureCodeableConcept,
          procedureReference
      )!!

  public companion object {
    /**
     * Each field gets the value from its matching accessor, or null when that accessor returns
     * null.
     */
    public fun fromModel(model: ExplanationOfBenefit.Procedure.Procedure):
        ExplanationOfBenefitProcedureProcedureSurrogate = model.let {
      ExplanationOfBenefitProcedureProcedureSurrogate(
        procedureCodeableConcept = it
            .asCodeableConcept()?.value,
        procedureReference = it
            .asReference()?.value
      )
    }
  }
}
