/*
 * Converts the source-material part of a SubstanceDefinition between the model class and a
 * serializable form, where toModel and fromModel are the two directions of one mapping.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.SubstanceDefinition
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a decoded object may omit any of them; the non-list fields pass
 * through unchanged in both directions.
 */
@Serializable
data class SubstanceDefinitionSourceMaterialSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var type: CodeableConcept? = null,
    var genus: CodeableConcept? = null,
    var species: CodeableConcept? = null,
    var part: CodeableConcept? = null,
    var countryOfOrigin: List<CodeableConcept>? = null,
) {
    /**
     * A null list becomes an empty list, so extension = null yields extension = listOf().
     */
    fun toModel(): SubstanceDefinition.SourceMaterial = SubstanceDefinition.SourceMaterial(
        id = id,
        extension = extension ?: listOf(),
        modifierExtension = modifierExtension ?: listOf(),
        type = type,
        genus = genus,
        species = species,
        part = part,
        countryOfOrigin = countryOfOrigin ?: listOf(),
    )

    companion object {
        // takeIf turns an empty list into null, so an empty countryOfOrigin is stored as null
        // rather than an empty list.
        fun fromModel(model: SubstanceDefinition.SourceMaterial): SubstanceDefinitionSourceMaterialSurrogate =
            SubstanceDefinitionSourceMaterialSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                type = model.type,
                genus = model.genus,
                species = model.species,
                part = model.part,
                countryOfOrigin = model.countryOfOrigin.takeIf { it.isNotEmpty() },
            )
    }
}
