/*
 * Serializes the Financial benefit-balance model through a kotlinx-serializable mirror class and
 * converts between the two in both directions. The surrogate holds extension lists as nullable,
 * while the model holds them as non-null lists. The required type and the optional allowed and
 * used values use their own serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExplanationOfBenefitBenefitBalanceFinancialAllowedSerializer
import dev.ohs.fhir.model.r4.serializers.ExplanationOfBenefitBenefitBalanceFinancialUsedSerializer
import kotlinx.serialization.Serializable

/**
 * type has no default, so decoding input that lacks it fails instead of producing a surrogate.
 */
@Serializable
internal data class ExplanationOfBenefitBenefitBalanceFinancialSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept,
  @Serializable(
    with = ExplanationOfBenefitBenefitBalanceFinancialAllowedSerializer::class,
  ) var allowed: ExplanationOfBenefit.BenefitBalance.Financial.Allowed? = null,
  @Serializable(
    with = ExplanationOfBenefitBenefitBalanceFinancialUsedSerializer::class,
  ) var used: ExplanationOfBenefit.BenefitBalance.Financial.Used? = null,
) {
  /**
   * orEmpty maps a missing extension or modifierExtension to an empty list, so the model never
   * sees null there.
   */
  fun toModel(): ExplanationOfBenefit.BenefitBalance.Financial {
    return ExplanationOfBenefit.BenefitBalance.Financial(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      allowed = allowed,
      used = used,
    )
  }

  companion object {
    /**
     * takeIf turns an empty list into null, so an empty list and a missing one both map to null in
     * the surrogate; every other field is passed through as is.
     */
    fun fromModel(
      model: ExplanationOfBenefit.BenefitBalance.Financial,
    ): ExplanationOfBenefitBenefitBalanceFinancialSurrogate {
      return with(model) {
        ExplanationOfBenefitBenefitBalanceFinancialSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          type = type,
          allowed = allowed,
          used = used,
        )
      }
    }
  }
}
