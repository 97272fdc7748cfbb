/*
 * Converts a SubstanceReferenceInformation.GeneElement to and from a flat serializable form.
 * toModel turns missing lists into empty ones, and fromModel turns empty lists back into null. A
 * round trip therefore keeps list contents, and the model never holds null lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.SubstanceReferenceInformation
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input that leaves out any field.
 */
@Serializable
internal data class SubstanceReferenceInformationGeneElementSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var type: CodeableConcept? = null,
    var element: Identifier? = null,
    var source: List<Reference>? = null,
) {
    /**
     * Lists absent from the input, such as a missing source, become empty lists here. The id, type
     * and element values pass through unchanged and may stay null.
     */
    fun toModel(): SubstanceReferenceInformation.GeneElement {
        return SubstanceReferenceInformation.GeneElement(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            type = type,
            element = element,
            source = source.orEmpty(),
        )
    }

    companion object {
        // Empty lists are stored as null so they are left out when serialized.
        fun fromModel(model: SubstanceReferenceInformation.GeneElement): SubstanceReferenceInformationGeneElementSurrogate {
            return SubstanceReferenceInformationGeneElementSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                type = model.type,
                element = model.element,
                source = model.source.takeIf { it.isNotEmpty() },
            )
        }
    }
}
