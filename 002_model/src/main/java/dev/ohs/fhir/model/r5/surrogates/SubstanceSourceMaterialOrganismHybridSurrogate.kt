/*
 * Holds a flat, serializable form of SubstanceSourceMaterial.Organism.Hybrid. Each of the four
 * string fields is stored as a plain value plus an underscore-prefixed Element, following FHIR
 * JSON's split of a primitive into its value and its id and extensions. The companion fromModel
 * flattens a model into this shape for encoding. After decoding, toModel rebuilds the model from
 * it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubstanceSourceMaterial
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the input decodes as null. Extension
 * lists and hybridType go through the project's own serializers.
 */
@Serializable
public data class SubstanceSourceMaterialOrganismHybridSurrogate(
    public var id: String? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var maternalOrganismId: String? = null,
    public var _maternalOrganismId: Element? = null,
    public var maternalOrganismName: String? = null,
    public var _maternalOrganismName: Element? = null,
    public var paternalOrganismId: String? = null,
    public var _paternalOrganismId: Element? = null,
    public var paternalOrganismName: String? = null,
    public var _paternalOrganismName: Element? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    public var hybridType: CodeableConcept? = null,
) {
    /**
     * Null extension lists become empty lists. Each value and its matching underscore Element are
     * merged back into one model string by String.of.
     */
    public fun toModel(): SubstanceSourceMaterial.Organism.Hybrid =
        SubstanceSourceMaterial.Organism.Hybrid(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            maternalOrganismId = dev.ohs.fhir.model.r5.String.of(maternalOrganismId, _maternalOrganismId),
            maternalOrganismName = dev.ohs.fhir.model.r5.String.of(maternalOrganismName, _maternalOrganismName),
            paternalOrganismId = dev.ohs.fhir.model.r5.String.of(paternalOrganismId, _paternalOrganismId),
            paternalOrganismName = dev.ohs.fhir.model.r5.String.of(paternalOrganismName, _paternalOrganismName),
            hybridType = hybridType,
        )

    public companion object {
        // Empty extension lists become null, the same state a missing key decodes to, so toModel
        // restores them as empty lists. A null model string leaves both its value and its Element
        // null.
        public fun fromModel(model: SubstanceSourceMaterial.Organism.Hybrid):
            SubstanceSourceMaterialOrganismHybridSurrogate = SubstanceSourceMaterialOrganismHybridSurrogate(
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
