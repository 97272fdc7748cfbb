/*
 * Converts an insurance plan benefit limit between its serializable surrogate and its model type,
 * copying each field across unchanged. Only the two extension lists are reshaped, between null and
 * empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.InsurancePlan
import dev.ohs.fhir.model.r5.Quantity
import kotlinx.serialization.Serializable

@Serializable
internal data class InsurancePlanCoverageBenefitLimitSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var value: Quantity? = null,
  var code: CodeableConcept? = null
) {
  /**
   * Turns null extension lists into empty lists, so the model never holds null for them.
   */
  fun toModel():
    InsurancePlan.Coverage.Benefit.Limit =
    InsurancePlan.Coverage.Benefit.Limit(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      value = value,
      code = code
    )

  companion object {
    // Turns empty extension lists into null, so an empty list and an absent one look the same in
    // the surrogate.
    fun fromModel(
      model: InsurancePlan.Coverage.Benefit.Limit
    ): InsurancePlanCoverageBenefitLimitSurrogate =
      InsurancePlanCoverageBenefitLimitSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        value = model.value,
        code = model.code
      )
  }
}
