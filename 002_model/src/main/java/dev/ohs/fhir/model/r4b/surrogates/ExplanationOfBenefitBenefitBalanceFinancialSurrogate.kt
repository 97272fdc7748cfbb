/*
 * Maps an explanation-of-benefit financial balance entry to and from a serializable surrogate
 * whose extension lists may be null. Decoding yields the surrogate, then toModel builds the model;
 * encoding goes through fromModel first. A round trip keeps every field, with empty extension
 * lists and absent ones treated alike.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Extension
import kotlinx.serialization.Serializable

/**
 * The type property has no default, so decoding fails when type is absent.
 */
@Serializable
data class ExplanationOfBenefitBenefitBalanceFinancialSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var allowed: ExplanationOfBenefit.BenefitBalance.Financial.Allowed? = null,
  var used: ExplanationOfBenefit.BenefitBalance.Financial.Used? = null
) {
  /**
   * Null extension lists become empty lists, so the model never holds null lists; all other fields
   * pass through unchanged.
   */
  fun toModel(): ExplanationOfBenefit.BenefitBalance.Financial {
    return ExplanationOfBenefit.BenefitBalance.Financial(
        id = id,
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        type = type,
        allowed = allowed,
        used = used
      )
  }

  companion object {
    fun fromModel(
      model: ExplanationOfBenefit.BenefitBalance.Financial
    ): ExplanationOfBenefitBenefitBalanceFinancialSurrogate {
      return ExplanationOfBenefitBenefitBalanceFinancialSurrogate(
        id = model.id,
        // Empty lists are stored as null so they are left out when serialized.
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        allowed = model.allowed,
        used = model.used
      )
    }
  }
}
