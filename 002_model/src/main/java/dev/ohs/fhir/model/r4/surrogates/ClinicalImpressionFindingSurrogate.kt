/*
 * Converts between this flat serializable shape of a clinical impression finding and the
 * ClinicalImpression.Finding model, in both directions. The basis primitive is carried as two
 * fields, a plain value and an `_basis` Element, which are split apart and joined back together.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ClinicalImpression
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any property missing from the input decodes as null.
 */
@Serializable
data class ClinicalImpressionFindingSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var itemCodeableConcept: CodeableConcept? = null,
    var itemReference: Reference? = null,
    var basis: kotlin.String? = null,
    var _basis: Element? = null,
) {
    /**
     * Null extension lists become empty lists, and `basis` and `_basis` are passed together to
     * String.of.
     */
    fun toModel(): ClinicalImpression.Finding =
        ClinicalImpression.Finding(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            itemCodeableConcept = itemCodeableConcept,
            itemReference = itemReference,
            basis = dev.ohs.fhir.model.r4.String.of(basis, _basis),
        )

    companion object {
        // Empty extension lists become null, the same as the constructor defaults. A null basis
        // leaves both basis fields null.
        fun fromModel(model: ClinicalImpression.Finding): ClinicalImpressionFindingSurrogate =
            ClinicalImpressionFindingSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                itemCodeableConcept = model.itemCodeableConcept,
                itemReference = model.itemReference,
                basis = model.basis?.value,
                _basis = model.basis?.toElement(),
            )
    }
}
