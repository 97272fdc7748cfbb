/*
 * Converts ExplanationOfBenefit.BenefitBalance.Financial to and from a kotlinx-serializable shape
 * whose two extension lists are nullable, while every other field passes through unchanged.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import kotlinx.serialization.Serializable

@Serializable
data class ExplanationOfBenefitBenefitBalanceFinancialSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var allowed: ExplanationOfBenefit.BenefitBalance.Financial.Allowed? = null,
  var used: ExplanationOfBenefit.BenefitBalance.Financial.Used? = null,
) {
  /**
   * A null extension or modifierExtension list becomes an empty list, so the model never holds
   * null for either.
   */
  fun toModel(): ExplanationOfBenefit.BenefitBalance.Financial =
    ExplanationOfBenefit.BenefitBalance.Financial(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      allowed = allowed,
      used = used,
    )

  companion object {
    // Empty lists become null, so a surrogate holding an empty list comes back from a round trip
    // with null instead.
    fun fromModel(
      model: ExplanationOfBenefit.BenefitBalance.Financial,
    ): ExplanationOfBenefitBenefitBalanceFinancialSurrogate =
      ExplanationOfBenefitBenefitBalanceFinancialSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        allowed = model.allowed,
        used = model.used,
      )
  }
}
