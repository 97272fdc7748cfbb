/*
 * Converts a SubstanceSpecification structure representation between its model type and a flat
 * serializable form. In the flat form the representation string is split into its plain value and
 * a separate Element, following FHIR JSON's primitive plus underscore-prefixed sibling pattern.
 * toModel rebuilds the model from those parts; fromModel splits it back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SubstanceSpecification
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Extension, CodeableConcept and Attachment values use their dedicated serializers.
 */
@Serializable
data class SubstanceSpecificationStructureRepresentationSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
    var representation: String? = null,
    var _representation: Element? = null,
    @Serializable(with = AttachmentSerializer::class) var attachment: Attachment? = null,
) {
    /**
     * Absent extension lists become empty lists, so model lists are never null.
     */
    fun toModel(): SubstanceSpecification.Structure.Representation {
        return SubstanceSpecification.Structure.Representation(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            type = type,
            representation = dev.ohs.fhir.model.r4.String.of(representation, _representation),
            attachment = attachment,
        )
    }

    companion object {
        fun fromModel(
            model: SubstanceSpecification.Structure.Representation,
        ): SubstanceSpecificationStructureRepresentationSurrogate {
            return SubstanceSpecificationStructureRepresentationSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                type = model.type,
                representation = model.representation?.value,
                _representation = model.representation?.toElement(),
                attachment = model.attachment,
            )
        }
    }
}
