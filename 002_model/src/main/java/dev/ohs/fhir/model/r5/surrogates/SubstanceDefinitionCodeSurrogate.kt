/*
 * Converts SubstanceDefinition.Code to and from a flat, kotlinx-serializable form whose fields
 * follow the JSON layout. The model stores lists as non-null and statusDate as one DateTime, while
 * the surrogate stores lists as nullable and splits statusDate into a string plus a sibling
 * _statusDate Element. fromModel builds the surrogate for encoding, and toModel rebuilds the model
 * after decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.SubstanceDefinition
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a decoded object missing any property still constructs. Nested
 * types use the named serializers.
 */
@Serializable
internal data class SubstanceDefinitionCodeSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    @Serializable(CodeableConceptSerializer::class) var code: CodeableConcept? = null,
    @Serializable(CodeableConceptSerializer::class) var status: CodeableConcept? = null,
    var statusDate: String? = null,
    var _statusDate: Element? = null,
    var note: List<@Serializable(AnnotationSerializer::class) Annotation>? = null,
    var source: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
) {
    /**
     * Null lists become empty lists. statusDate is parsed from its string and joined with
     * _statusDate into one DateTime through DateTime.of.
     */
    fun toModel(): SubstanceDefinition.Code =
        SubstanceDefinition.Code(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            code = code,
            status = status,
            statusDate = DateTime.of(FhirDateTime.fromString(statusDate), _statusDate),
            note = note.orEmpty(),
            source = source.orEmpty(),
        )

    companion object {
        // Empty lists become null, the reverse of toModel's orEmpty. A null statusDate leaves both
        // statusDate and _statusDate null.
        fun fromModel(model: SubstanceDefinition.Code): SubstanceDefinitionCodeSurrogate =
            SubstanceDefinitionCodeSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                code = model.code,
                status = model.status,
                statusDate = model.statusDate?.value?.toString(),
                _statusDate = model.statusDate?.toElement(),
                note = model.note.ifEmpty { null },
                source = model.source.ifEmpty { null },
            )
    }
}
