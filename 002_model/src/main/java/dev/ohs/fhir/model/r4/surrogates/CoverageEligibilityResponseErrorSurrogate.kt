/*
 * Converts a CoverageEligibilityResponse.Error to and from a form that kotlinx.serialization can
 * encode. toModel turns absent extension lists into empty ones, and fromModel turns empty lists
 * back into null, so an empty list and a missing one look the same after a round trip.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.CoverageEligibilityResponse
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * code has no default value, so decoding fails when that field is missing.
 */
@Serializable
data class CoverageEligibilityResponseErrorSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var code: CodeableConcept
) {
    fun toModel(): CoverageEligibilityResponse.Error {
        val id = id
        // A decoded input with no extension field gives null here, which becomes an empty list.
        val extension = extension ?: listOf()
        val modifierExtension = modifierExtension ?: listOf()
        return CoverageEligibilityResponse.Error(id, extension, modifierExtension, code)
    }

    companion object {
        /**
         * takeIf yields null for empty lists, so an Error with no extensions stores both lists as
         * null; id and code pass through unchanged.
         */
        fun fromModel(model: CoverageEligibilityResponse.Error): CoverageEligibilityResponseErrorSurrogate {
            return CoverageEligibilityResponseErrorSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                code = model.code,
            )
        }
    }
}
