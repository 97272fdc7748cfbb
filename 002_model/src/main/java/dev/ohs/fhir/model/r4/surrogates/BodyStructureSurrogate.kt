/*
 * Converts a BodyStructure to and from a flat serializable form and back. On the way out,
 * fromModel splits each wrapped primitive into its raw value and its element data and drops empty
 * lists to null. On the way in, toModel joins each value and element pair again and turns absent
 * lists into empty ones. Patient is the only constructor parameter without a default, so a
 * surrogate cannot be built without it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.BodyStructure
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

/**
 * Serialized form of [BodyStructure]: primitive values and their `_`-prefixed element data are
 * kept in separate fields, and empty lists are stored as null.
 */
@Serializable
data class BodyStructureSurrogate(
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
     * Each primitive field pair is passed to the matching type's of factory together with its
     * underscore field. The r4 Boolean and String are written with their full package because the
     * bare names here refer to Kotlin's own types, which the fields use. Any list that is null
     * comes back as an empty list, so an empty list survives a round trip.
     */
    fun toModel() = BodyStructure(
        id = id,
        meta = meta,
        implicitRules = Uri.of(implicitRules, _implicitRules),
        language = Code.of(language, _language),
        contained = contained ?: emptyList(),
        extension = extension ?: emptyList(),
        modifierExtension = modifierExtension ?: emptyList(),
        text = text,
        identifier = identifier ?: emptyList(),
        active = dev.ohs.fhir.model.r4.Boolean.of(active, _active),
        morphology = morphology,
        location = location,
        locationQualifier = locationQualifier ?: emptyList(),
        description = dev.ohs.fhir.model.r4.String.of(description, _description),
        image = image ?: emptyList(),
        patient = patient,
    )

    companion object {
        // When a primitive wrapper on the model is null, both its value field and its underscore
        // field are set to null by the safe calls. Reference and concept fields such as patient,
        // morphology and location are copied across as they are.
        fun fromModel(model: BodyStructure) = BodyStructureSurrogate(
            id = model.id,
            meta = model.meta,
            implicitRules = model.implicitRules?.value,
            _implicitRules = model.implicitRules?.toElement(),
            language = model.language?.value,
            _language = model.language?.toElement(),
            contained = model.contained.ifEmpty { null },
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            text = model.text,
            identifier = model.identifier.ifEmpty { null },
            active = model.active?.value,
            _active = model.active?.toElement(),
            morphology = model.morphology,
            location = model.location,
            locationQualifier = model.locationQualifier.ifEmpty { null },
            description = model.description?.value,
            _description = model.description?.toElement(),
            image = model.image.ifEmpty { null },
            patient = model.patient,
        )
    }
}
