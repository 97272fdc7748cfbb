/*
 * Converts a SubstanceDefinition.SourceMaterial to and from a kotlinx.serialization data class
 * with the same eight fields. fromModel turns each empty list into null, and toModel turns a null
 * list back into an empty one.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubstanceDefinition
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [SubstanceDefinition.SourceMaterial]; empty lists are stored as null.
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
     * Builds the model from positional arguments, so their order must match the SourceMaterial
     * constructor. A null list, such as countryOfOrigin missing from the input, becomes
     * emptyList(), while a null single CodeableConcept stays null.
     */
    fun toModel(): SubstanceDefinition.SourceMaterial {
        return SubstanceDefinition.SourceMaterial(
            id,
            extension ?: emptyList(),
            modifierExtension ?: emptyList(),
            type,
            genus,
            species,
            part,
            countryOfOrigin ?: emptyList(),
        )
    }

    companion object {
        /**
         * takeIf returns null for an empty list, so a model with zero extensions gives extension =
         * null. Each other field is passed along as it is.
         */
        fun fromModel(model: SubstanceDefinition.SourceMaterial): SubstanceDefinitionSourceMaterialSurrogate {
            return SubstanceDefinitionSourceMaterialSurrogate(
                model.id,
                model.extension.takeIf { it.isNotEmpty() },
                model.modifierExtension.takeIf { it.isNotEmpty() },
                model.type,
                model.genus,
                model.species,
                model.part,
                model.countryOfOrigin.takeIf { it.isNotEmpty() },
            )
        }
    }
}
