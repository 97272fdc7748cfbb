/*
 * Holds a CoverageEligibilityRequest.Item.Diagnosis in a serializable form and converts it both
 * ways: fromModel before encoding, toModel after decoding. The two sides differ only in how the
 * extension lists are treated.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CoverageEligibilityRequest
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.CoverageEligibilityRequestItemDiagnosisDiagnosisSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CoverageEligibilityRequestItemDiagnosisSurrogate(
    public var id: String? = null,
    public var extension: List<Extension>? = null,
    public var modifierExtension: List<Extension>? = null,
    @Serializable(with = CoverageEligibilityRequestItemDiagnosisDiagnosisSerializer::class)
    public var diagnosis: CoverageEligibilityRequest.Item.Diagnosis.Diagnosis? = null
) {
    /**
     * Null lists from decoding become empty lists, so the model never holds null for them; id and
     * diagnosis pass through unchanged.
     */
    public fun toModel(): CoverageEligibilityRequest.Item.Diagnosis =
        CoverageEligibilityRequest.Item.Diagnosis(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            diagnosis = diagnosis
        )

    public companion object {
        // Empty lists become null, matching the default, so a format that skips default values
        // leaves them out; toModel turns them back into empty lists.
        public fun fromModel(model: CoverageEligibilityRequest.Item.Diagnosis):
            CoverageEligibilityRequestItemDiagnosisSurrogate =
            CoverageEligibilityRequestItemDiagnosisSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                diagnosis = model.diagnosis
            )
    }
}
