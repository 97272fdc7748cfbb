/*
 * Flattens the ExplanationOfBenefit.Diagnosis.Diagnosis choice value into two nullable fields for
 * kotlinx serialization, each with its own serializer. fromModel splits a model value into these
 * fields, and toModel joins them back through Diagnosis.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ExplanationOfBenefitDiagnosisDiagnosisSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var diagnosisCodeableConcept :
      CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var diagnosisReference : Reference? = null,
) {
  /**
   * Passes both fields to from in this order; the !! turns a null result from from into a
   * NullPointerException.
   */
  fun toModel(): ExplanationOfBenefit.Diagnosis.Diagnosis {
    return ExplanationOfBenefit.Diagnosis.Diagnosis.from(
        diagnosisCodeableConcept,
        diagnosisReference,
    )!!
  }

  companion object {
    /**
     * Each field takes the value of the matching as-accessor, or null when that accessor returns
     * null.
     */
    fun fromModel(model: ExplanationOfBenefit.Diagnosis.Diagnosis): ExplanationOfBenefitDiagnosisDiagnosisSurrogate {
      return ExplanationOfBenefitDiagnosisDiagnosisSurrogate(
          diagnosisCodeableConcept = model.asCodeableConcept()?.value,
          diagnosisReference = model.asReference()?.value,
      )
    }
  }
}
