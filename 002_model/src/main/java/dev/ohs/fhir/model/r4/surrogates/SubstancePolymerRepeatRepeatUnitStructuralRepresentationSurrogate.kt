/*
 * Converts a SubstancePolymer.Repeat.RepeatUnit.StructuralRepresentation to and from a flat form
 * that kotlinx.serialization can encode, with nested types handled by their own serializers.
 * fromModel splits representation into a plain value and a separate _representation Element.
 * toModel passes that pair back to String.of.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SubstancePolymer
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstancePolymerRepeatRepeatUnitStructuralRepresentationSurrogate(
    var id: String? = null,

    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

    @Serializable(with = CodeableConceptSerializer::class)
    var type: CodeableConcept? = null,

    var representation: String? = null,

    var _representation: Element? = null,

    @Serializable(with = AttachmentSerializer::class)
    var attachment: Attachment? = null,
) {
    /**
     * Null extension lists become empty lists, so the model never holds null lists. Because
     * fromModel maps empty lists to null, an empty list survives a round trip unchanged.
     */
    fun toModel(): SubstancePolymer.Repeat.RepeatUnit.StructuralRepresentation = SubstancePolymer.Repeat.RepeatUnit.StructuralRepresentation(
        id = id,
        extension = extension ?: listOf(),
        modifierExtension = modifierExtension ?: listOf(),
        type = type,
        representation = dev.ohs.fhir.model.r4.String.of(representation, _representation),
        attachment = attachment,
    )

    companion object {
        // Empty extension lists become null, which matches the property defaults. A null
        // representation sets both representation and _representation to null.
        fun fromModel(model: SubstancePolymer.Repeat.RepeatUnit.StructuralRepresentation): SubstancePolymerRepeatRepeatUnitStructuralRepresentationSurrogate = SubstancePolymerRepeatRepeatUnitStructuralRepresentationSurrogate(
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
