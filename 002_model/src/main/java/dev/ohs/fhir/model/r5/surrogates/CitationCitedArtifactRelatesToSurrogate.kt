/*
 * Converts between the Citation.CitedArtifact.RelatesTo model and a flat serializable form in
 * which each primitive's value and its Element part sit side by side, the Element part in the
 * underscore-prefixed field. fromModel splits each wrapped primitive into those two fields and
 * turns empty lists into null. toModel rebuilds the wrappers from those pairs and turns null lists
 * back into empty ones.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * Each underscore field pairs with the plain field of the same name and holds what toElement()
 * returned for that primitive.
 */
@Serializable
internal data class CitationCitedArtifactRelatesToSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var type: String? = null,
    var _type: Element? = null,
    var classifier: List<CodeableConcept>? = null,
    var label: String? = null,
    var _label: Element? = null,
    var display: String? = null,
    var _display: Element? = null,
    var citation: String? = null,
    var _citation: Element? = null,
    var document: Attachment? = null,
    var resource: String? = null,
    var _resource: Element? = null,
    var resourceReference: Reference? = null,
) {
    /**
     * type is required: the !! throws NullPointerException when no type code is present, and
     * fromCode maps the code string to the enum.
     */
    fun toModel(): Citation.CitedArtifact.RelatesTo {
        return Citation.CitedArtifact.RelatesTo(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            type = Enumeration.of(Citation.RelatedArtifactTypeExpanded.fromCode(type!!), _type),
            classifier = classifier ?: emptyList(),
            label = dev.ohs.fhir.model.r5.String.of(label, _label),
            display = dev.ohs.fhir.model.r5.String.of(display, _display),
            citation = Markdown.of(citation, _citation),
            document = document,
            resource = Canonical.of(resource, _resource),
            resourceReference = resourceReference,
        )
    }

    companion object {
        /**
         * A list with no items becomes null, so toModel later gives back an empty list. For
         * example, extension = [] maps to null and then back to emptyList(). type is taken from
         * model.type.value?.code, so it stays null when the enumeration holds no value.
         */
        fun fromModel(model: Citation.CitedArtifact.RelatesTo): CitationCitedArtifactRelatesToSurrogate {
            return CitationCitedArtifactRelatesToSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                type = model.type.value?.code,
                _type = model.type.toElement(),
                classifier = model.classifier.takeIf { it.isNotEmpty() },
                label = model.label?.value,
                _label = model.label?.toElement(),
                display = model.display?.value,
                _display = model.display?.toElement(),
                citation = model.citation?.value,
                _citation = model.citation?.toElement(),
                document = model.document,
                resource = model.resource?.value,
                _resource = model.resource?.toElement(),
                resourceReference = model.resourceReference,
            )
        }
    }
}
