/*
 * Converts a coverage eligibility benefit between the domain model and a serializable surrogate.
 * toModel turns absent extension lists into empty ones, while fromModel turns empty lists back
 * into null, so an absent list and an empty list end up as the same surrogate value.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.CoverageEligibilityResponse.Insurance.Item.Benefit
import dev.ohs.fhir.model.r4b.CoverageEligibilityResponse.Insurance.Item.Benefit.Allowed
import dev.ohs.fhir.model.r4b.CoverageEligibilityResponse.Insurance.Item.Benefit.Used
import dev.ohs.fhir.model.r4b.Extension
import kotlinx.serialization.Serializable

@Serializable
data class CoverageEligibilityResponseInsuranceItemBenefitSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var type: CodeableConcept,
    var allowed: Allowed? = null,
    var used: Used? = null,
) {
    /**
     * Null extension lists become empty lists, and every other field is copied as it is.
     */
    fun toModel(): Benefit {
        return Benefit(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            type = type,
            allowed = allowed,
            used = used,
        )
    }

    companion object {
        /**
         * An empty extension list becomes null. A surrogate built with an empty extension list
         * therefore comes back from a round trip with extension set to null.
         */
        fun fromModel(model: Benefit): CoverageEligibilityResponseInsuranceItemBenefitSurrogate {
            return CoverageEligibilityResponseInsuranceItemBenefitSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                type = model.type,
                allowed = model.allowed,
                used = model.used,
            )
        }
    }
}
