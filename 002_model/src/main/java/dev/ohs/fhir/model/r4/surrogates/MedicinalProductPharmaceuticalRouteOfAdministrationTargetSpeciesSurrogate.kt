/*
 * Converts a target-species entry between its serializable form and the model type, turning absent
 * lists into empty ones on the way in and empty lists back into null on the way out.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductPharmaceutical
import kotlinx.serialization.Serializable

/**
 * Only code has no default, so it is the one field that must be present when decoding.
 */
@Serializable
data class MedicinalProductPharmaceuticalRouteOfAdministrationTargetSpeciesSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var code: CodeableConcept,
    var withdrawalPeriod: List<MedicinalProductPharmaceutical.RouteOfAdministration.TargetSpecies.WithdrawalPeriod>? = null,
) {
    /**
     * Lists that were missing or null become empty lists in the model; id and code pass through
     * unchanged.
     */
    fun toModel(): MedicinalProductPharmaceutical.RouteOfAdministration.TargetSpecies =
        MedicinalProductPharmaceutical.RouteOfAdministration.TargetSpecies(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            code = code,
            withdrawalPeriod = withdrawalPeriod.orEmpty(),
        )

    companion object {
        // An empty list becomes null here, so a model with no extensions gives extension = null,
        // and converting back gives an empty list again.
        fun fromModel(model: MedicinalProductPharmaceutical.RouteOfAdministration.TargetSpecies) =
            MedicinalProductPharmaceuticalRouteOfAdministrationTargetSpeciesSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                code = model.code,
                withdrawalPeriod = model.withdrawalPeriod.ifEmpty { null },
            )
    }
}
