/*
 * Converts between the FHIR R4B Practitioner model and a flat serializable form that follows the
 * JSON layout, where each primitive is split into a raw value and an underscore-prefixed Element.
 * Decoding fills a PractitionerSurrogate and then calls toModel; encoding calls fromModel and then
 * serializes the result. The two directions mirror each other, so an empty list in the model
 * becomes null here and returns as an empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Address
import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactPoint
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.HumanName
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Practitioner
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.terminologies.AdministrativeGender
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so keys missing from the input still decode.
 * Each primitive field such as active is paired with a matching Element field such as _active that
 * holds its id and extensions.
 */
@Serializable
data class PractitionerSurrogate(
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
    var name: List<HumanName>? = null,
    var telecom: List<ContactPoint>? = null,
    var address: List<Address>? = null,
    var gender: String? = null,
    var _gender: Element? = null,
    var birthDate: String? = null,
    var _birthDate: Element? = null,
    var photo: List<Attachment>? = null,
    var qualification: List<Practitioner.Qualification>? = null,
    var communication: List<CodeableConcept>? = null,
) {
    /**
     * The arguments are positional, so their order must match Practitioner's constructor
     * parameters exactly. Null lists become empty lists. Each value and Element pair is merged
     * through the matching of function. A gender code is parsed with AdministrativeGender.fromCode
     * only when it is non-null. The birthDate string is passed to FhirDate.fromString even when it
     * is null.
     */
    fun toModel(): Practitioner = Practitioner(
        id,
        meta,
        Uri.of(implicitRules, _implicitRules),
        Code.of(language, _language),
        text,
        contained ?: emptyList(),
        extension ?: emptyList(),
        modifierExtension ?: emptyList(),
        identifier ?: emptyList(),
        dev.ohs.fhir.model.r4b.Boolean.of(active, _active),
        name ?: emptyList(),
        telecom ?: emptyList(),
        address ?: emptyList(),
        Enumeration.of(gender?.let { AdministrativeGender.fromCode(it) }, _gender),
        Date.of(FhirDate.fromString(birthDate), _birthDate),
        photo ?: emptyList(),
        qualification ?: emptyList(),
        communication ?: emptyList()
    )

    companion object {
        // Empty model lists become null through takeIf, so the round trip goes from empty to null
        // and back to empty. Each primitive wrapper is split into its value and toElement().
        // Gender keeps only its code string, and birthDate is stored as the toString of its value.
        fun fromModel(model: Practitioner): PractitionerSurrogate = PractitionerSurrogate(
            id = model.id,
            meta = model.meta,
            implicitRules = model.implicitRules?.value,
            _implicitRules = model.implicitRules?.toElement(),
            language = model.language?.value,
            _language = model.language?.toElement(),
            text = model.text,
            contained = model.contained.takeIf { it.isNotEmpty() },
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            identifier = model.identifier.takeIf { it.isNotEmpty() },
            active = model.active?.value,
            _active = model.active?.toElement(),
            name = model.name.takeIf { it.isNotEmpty() },
            telecom = model.telecom.takeIf { it.isNotEmpty() },
            address = model.address.takeIf { it.isNotEmpty() },
            gender = model.gender?.value?.code,
            _gender = model.gender?.toElement(),
            birthDate = model.birthDate?.value?.toString(),
            _birthDate = model.birthDate?.toElement(),
            photo = model.photo.takeIf { it.isNotEmpty() },
            qualification = model.qualification.takeIf { it.isNotEmpty() },
            communication = model.communication.takeIf { it.isNotEmpty() },
        )
    }
}
