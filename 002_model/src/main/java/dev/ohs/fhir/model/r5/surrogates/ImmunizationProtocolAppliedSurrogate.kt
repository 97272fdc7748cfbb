package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Immunization
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * Contains information about the protocol(s) under which the vaccine was administered.
 *
 * @property series One possible path to achieve presumed immunity against a disease - within the
 * context of an authority.
 * @property authority Indicates the authority who published the protocol (e.g. ACIP).
 * @property targetDisease The vaccine preventable disease the dose is being administered against.
 * @property doseNumber Nominal position in a series.
 * @property seriesDoses The recommended number of doses to achieve immunity.
 */
@Serializable
data class ImmunizationProtocolAppliedSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var series: String? = null,
    var _series: Element? = null,
    var authority: Reference? = null,
    var targetDisease: List<CodeableConcept>? = null,
    var doseNumber: String? = null,
    var _doseNumber: Element? = null,
    var seriesDoses: String? = null,
    var _seriesDoses: Element? = null
) {
    /**
     * Rebuilds the model, turning absent lists into empty ones. Each primitive is joined from its
     * value and its underscore-prefixed element, as FHIR JSON splits them. The model's doseNumber
     * is non-null, so the !! throws NullPointerException whenever String.of returns null for it.
     */
    fun toModel() =
            Immunization.ProtocolApplied(
                id = id,
                extension = extension ?: emptyList(),
                modifierExtension = modifierExtension ?: emptyList(),
                series =
                    dev.ohs.fhir.model.r5.String.of(
                        value = series,
                        element = _series,
                    ),
                authority = authority,
                targetDisease = targetDisease ?: emptyList(),
                doseNumber =
                    dev.ohs.fhir.model.r5.String.of(
                        value = doseNumber,
                        element = _doseNumber,
                    )!!,
                seriesDoses =
                    dev.ohs.fhir.model.r5.String.of(
                        value = seriesDoses,
                        element = _seriesDoses,
                    ),
            )

    companion object {
        // Inverse of toModel. Empty lists become null so they are left out of the output, and
        // toModel turns them back into empty lists. Each primitive is split into its value and the
        // element data stored beside it under an underscore name.
        fun fromModel(model: Immunization.ProtocolApplied) =
                ImmunizationProtocolAppliedSurrogate(
                    id = model.id,
                    extension = model.extension.ifEmpty { null },
                    modifierExtension = model.modifierExtension.ifEmpty { null },
                    series = model.series?.value,
                    _series = model.series?.toElement(),
                    authority = model.authority,
                    targetDisease = model.targetDisease.ifEmpty { null },
                    doseNumber = model.doseNumber.value,
                    _doseNumber = model.doseNumber.toElement(),
                    seriesDoses = model.seriesDoses?.value,
                    _seriesDoses = model.seriesDoses?.toElement(),
                )
    }
}
