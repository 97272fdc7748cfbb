/*
 * Maps a SubstanceSourceMaterial.Organism.Hybrid model to and from a flat serializable form, and
 * back. Each string field of the model is split into a plain value field and an
 * underscore-prefixed Element field, as FHIR JSON does for primitives. fromModel builds the
 * surrogate for encoding, and toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SubstanceSourceMaterial
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a decoded object with missing keys still constructs.
 */
@Serializable
data class SubstanceSourceMaterialOrganismHybridSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var maternalOrganismId: String? = null,
    var _maternalOrganismId: Element? = null,
    var maternalOrganismName: String? = null,
    var _maternalOrganismName: Element? = null,
    var paternalOrganismId: String? = null,
    var _paternalOrganismId: Element? = null,
    var paternalOrganismName: String? = null,
    var _paternalOrganismName: Element? = null,
    var hybridType: CodeableConcept? = null,
) {
    companion object {
        /**
         * Empty extension lists become null, so an empty list and an absent list give the same
         * surrogate.
         */
        fun fromModel(model: SubstanceSourceMaterial.Organism.Hybrid): SubstanceSourceMaterialOrganismHybridSurrogate {
            return SubstanceSourceMaterialOrganismHybridSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                maternalOrganismId = model.maternalOrganismId?.value,
                _maternalOrganismId = model.maternalOrganismId?.toElement(),
                maternalOrganismName = model.maternalOrganismName?.value,
                _maternalOrganismName = model.maternalOrganismName?.toElement(),
                paternalOrganismId = model.paternalOrganismId?.value,
                _paternalOrganismId = model.paternalOrganismId?.toElement(),
                paternalOrganismName = model.paternalOrganismName?.value,
                _paternalOrganismName = model.paternalOrganismName?.toElement(),
                hybridType = model.hybridType,
            )
        }
    }

    /**
     * Null lists are restored as empty lists, so an empty extension list survives a fromModel then
     * toModel round trip unchanged. Each value and its underscore Element are passed together to
     * String.of.
     */
    fun toModel(): SubstanceSourceMaterial.Organism.Hybrid {
        return SubstanceSourceMaterial.Organism.Hybrid(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            maternalOrganismId = dev.ohs.fhir.model.r4.String.of(maternalOrganismId, _maternalOrganismId),
            maternalOrganismName = dev.ohs.fhir.model.r4.String.of(maternalOrganismName, _maternalOrganismName),
            paternalOrganismId = dev.ohs.fhir.model.r4.String.of(paternalOrganismId, _paternalOrganismId),
            paternalOrganismName = dev.ohs.fhir.model.r4.String.of(paternalOrganismName, _paternalOrganismName),
            hybridType = hybridType,
        )
    }
}
