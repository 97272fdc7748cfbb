/*
 * Converts a RelatedPerson to and from a flat, serializable form and back again. In the flat form
 * each primitive field is split into two properties: one holds the raw value and an
 * underscore-prefixed sibling holds its Element. toModel rebuilds the typed wrappers from each
 * pair, and fromModel splits them apart again. Lists that are empty in the model are null here,
 * and null lists become empty lists in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Address
import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ContactPoint
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.HumanName
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.RelatedPerson
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.terminologies.AdministrativeGender
import kotlinx.serialization.Serializable

/**
 * For example, gender carries the code string taken from AdministrativeGender, while _gender
 * carries whatever toElement returned for that field. patient is the only property without a
 * default, so kotlinx.serialization rejects input that lacks it.
 */
@Serializable
data class RelatedPersonSurrogate(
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
    var patient: Reference,
    var relationship: List<CodeableConcept>? = null,
    var name: List<HumanName>? = null,
    var telecom: List<ContactPoint>? = null,
    var gender: String? = null,
    var _gender: Element? = null,
    var birthDate: String? = null,
    var _birthDate: Element? = null,
    var address: List<Address>? = null,
    var photo: List<Attachment>? = null,
    var period: Period? = null,
    var communication: List<RelatedPerson.Communication>? = null,
) {
    /**
     * Each primitive wrapper is built by handing its value and its Element together to that type's
     * of factory. Only a non-null gender string goes through AdministrativeGender.fromCode; a null
     * one passes null straight on. birthDate is parsed from its string by FhirDate.fromString
     * before being wrapped as a Date.
     */
    fun toModel(): RelatedPerson {
        return RelatedPerson(
            id = id,
            meta = meta,
            implicitRules = Uri.of(implicitRules, _implicitRules),
            language = Code.of(language, _language),
            text = text,
            contained = contained ?: listOf(),
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            identifier = identifier ?: listOf(),
            active = dev.ohs.fhir.model.r5.Boolean.of(active, _active),
            patient = patient,
            relationship = relationship ?: listOf(),
            name = name ?: listOf(),
            telecom = telecom ?: listOf(),
            gender = Enumeration.of(
                gender?.let { AdministrativeGender.fromCode(it) },
                _gender,
            ),
            birthDate = Date.of(FhirDate.fromString(birthDate), _birthDate),
            address = address ?: listOf(),
            photo = photo ?: listOf(),
            period = period,
            communication = communication ?: listOf(),
        )
    }

    companion object {
        /**
         * fromModel is the inverse of toModel. It reads each wrapper's value and its toElement
         * output into the paired properties. birthDate is written back with toString, and gender
         * is written back as its code. takeIf turns an empty list into null, and toModel later
         * restores that null as an empty list, so a round trip keeps every list's contents.
         */
        fun fromModel(model: RelatedPerson): RelatedPersonSurrogate {
            return RelatedPersonSurrogate(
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
                patient = model.patient,
                relationship = model.relationship.takeIf { it.isNotEmpty() },
                name = model.name.takeIf { it.isNotEmpty() },
                telecom = model.telecom.takeIf { it.isNotEmpty() },
                gender = model.gender?.value?.code,
                _gender = model.gender?.toElement(),
                birthDate = model.birthDate?.value?.toString(),
                _birthDate = model.birthDate?.toElement(),
                address = model.address.takeIf { it.isNotEmpty() },
                photo = model.photo.takeIf { it.isNotEmpty() },
                period = model.period,
                communication = model.communication.takeIf { it.isNotEmpty() },
            )
        }
    }
}
