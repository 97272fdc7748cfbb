/*
 * Converts a BodyStructure model to and from a flat serializable form in which each primitive
 * field is split into a plain value and an underscore-prefixed Element holding that value's id and
 * extensions. toModel joins each pair back into one typed wrapper through the wrapper's of
 * function and turns every null list into an empty one. fromModel does the reverse, and writes
 * each empty list as null. As a result, an absent list and an empty list map to the same model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.BodyStructure
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * patient is the only property without a default, so kotlinx.serialization treats it as required
 * and fails decoding when it is missing.
 */
@Serializable
internal data class BodyStructureSurrogate(
    var id: String? = null,
    var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    var text: Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var identifier: List<Identifier>? = null,
    var active: Boolean? = null,
    var _active: Element? = null,
    var morphology: CodeableConcept? = null,
    var location: CodeableConcept? = null,
    var locationQualifier: List<CodeableConcept>? = null,
    var description: String? = null,
    var _description: Element? = null,
    var image: List<Attachment>? = null,
    var patient: Reference,
) {
    /**
     * A value field and its underscore Element are read together, so an extension on active
     * survives even when active itself is null. Every list goes through orEmpty, so a null
     * locationQualifier becomes an empty list.
     */
    fun toModel() =
        BodyStructure(
            id = id,
            meta = meta,
            implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
            language = Code.of(value = language, element = _language),
            text = text,
            contained = contained.orEmpty(),
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            identifier = identifier.orEmpty(),
            active = dev.ohs.fhir.model.r4b.Boolean.of(value = active, element = _active),
            morphology = morphology,
            location = location,
            locationQualifier = locationQualifier.orEmpty(),
            description = dev.ohs.fhir.model.r4b.String.of(value = description, element = _description),
            image = image.orEmpty(),
            patient = patient,
        )

    companion object {
        // A null primitive wrapper leaves both its value field and its Element field null. An
        // empty list becomes null here, and toModel turns it back into an empty list.
        fun fromModel(model: BodyStructure) =
            with(model) {
                // Inside with(model), each right-hand name reads the model's property, and each
                // left-hand name is a surrogate parameter.
                BodyStructureSurrogate(
                    id = id,
                    meta = meta,
                    implicitRules = implicitRules?.value,
                    _implicitRules = implicitRules?.toElement(),
                    language = language?.value,
                    _language = language?.toElement(),
                    text = text,
                    contained = contained.takeIf { it.isNotEmpty() },
                    extension = extension.takeIf { it.isNotEmpty() },
                    modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
                    identifier = identifier.takeIf { it.isNotEmpty() },
                    active = active?.value,
                    _active = active?.toElement(),
                    morphology = morphology,
                    location = location,
                    locationQualifier = locationQualifier.takeIf { it.isNotEmpty() },
                    description = description?.value,
                    _description = description?.toElement(),
                    image = image.takeIf { it.isNotEmpty() },
                    patient = patient,
                )
            }
    }
}
