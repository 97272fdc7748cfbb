/*
 * Converts one benefit entry of an eligibility response's insurance item between the domain model
 * and a serializable form, mapping absent extension lists to empty lists and back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.CoverageEligibilityResponse
import dev.ohs.fhir.model.r4.Extension
import kotlinx.serialization.Serializable

/**
 * Only type lacks a default, so decoding input without it fails rather than building a benefit
 * without a type.
 */
@Serializable
data class CoverageEligibilityResponseInsuranceItemBenefitSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var type: CodeableConcept,
    var allowed: CoverageEligibilityResponse.Insurance.Item.Benefit.Allowed? = null,
    var used: CoverageEligibilityResponse.Insurance.Item.Benefit.Used? = null,
) {
  /**
   * A missing extension or modifierExtension list becomes an empty list, so model code never sees
   * null.
   */
  fun toModel(): CoverageEligibilityResponse.Insurance.Item.Benefit {
    return CoverageEligibilityResponse.Insurance.Item.Benefit(
        id = this.id,
        extension = this.extension ?: emptyList(),
        modifierExtension = this.modifierExtension ?: emptyList(),
        type = this.type,
        allowed = this.allowed,
        used = this.used,
    )
  }

  /**
   * Round trips keep the lists: an empty list goes to null here, and toModel turns that null back
   * into an empty list.
   */
  companion object {
    // Empty extension lists are stored as null so they are left out when encoding.
    fun fromModel(
        model: CoverageEligibilityResponse.Insurance.Item.Benefit,
    ): CoverageEligibilityResponseInsuranceItemBenefitSurrogate =
        CoverageEligibilityResponseInsuranceItemBenefitSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            type = model.type,
            allowed = model.allowed,
            used = model.used,
        )
  }
}
