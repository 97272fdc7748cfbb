/*
 * Converts a Patient to and from a flat, serializable holder so that a kotlinx.serialization
 * format can encode it with a per-property serializer for each complex type. fromModel takes a
 * built Patient, splits every primitive wrapper into a raw value and its Element, and replaces
 * empty lists with null. toModel reverses each step to rebuild a Patient. The two methods share no
 * state: each call works only on its argument or on the receiver's current properties. Those
 * properties stay mutable, so a decoded surrogate may be edited before toModel is called.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Address
import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ContactPoint
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.HumanName
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Patient
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.AddressSerializer
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.HumanNameSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.PatientCommunicationSerializer
import dev.ohs.fhir.model.r4.serializers.PatientContactSerializer
import dev.ohs.fhir.model.r4.serializers.PatientDeceasedSerializer
import dev.ohs.fhir.model.r4.serializers.PatientLinkSerializer
import dev.ohs.fhir.model.r4.serializers.PatientMultipleBirthSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4.terminologies.AdministrativeGender

import kotlinx.serialization.Serializable

/**
 * Flat serialization form of [Patient]: primitive values and their element data are kept
 * as separate properties, and empty lists are stored as null.
 */
@Serializable
data class PatientSurrogate(
    var id: String? = null,
    @Serializable(with = MetaSerializer::class)
    var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    @Serializable(with = NarrativeSerializer::class)
    var text: Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
    var active: Boolean? = null,
    var _active: Element? = null,
    var name: List<@Serializable(with = HumanNameSerializer::class) HumanName>? = null,
    var telecom: List<@Serializable(with = ContactPointSerializer::class) ContactPoint>? = null,
    var gender: String? = null,
    var _gender: Element? = null,
    var birthDate: String? = null,
    var _birthDate: Element? = null,
    @Serializable(with = PatientDeceasedSerializer::class)
    var deceased: Patient.Deceased? = null,
    var address: List<@Serializable(with = AddressSerializer::class) Address>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var maritalStatus: CodeableConcept? = null,
    @Serializable(with = PatientMultipleBirthSerializer::class)
    var multipleBirth: Patient.MultipleBirth? = null,
    var photo: List<@Serializable(with = AttachmentSerializer::class) Attachment>? = null,
    var contact: List<@Serializable(with = PatientContactSerializer::class) Patient.Contact>? = null,
    var communication: List<@Serializable(with = PatientCommunicationSerializer::class) Patient.Communication>? = null,
    var generalPractitioner: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    @Serializable(with = ReferenceSerializer::class)
    var managingOrganization: Reference? = null,
    var link: List<@Serializable(with = PatientLinkSerializer::class) Patient.Link>? = null,
) {
    // Holds the factory, so a surrogate can be made from a Patient without first having an
    // instance.
    companion object {
        /**
         * Builds the holder field by field from the model. Each primitive wrapper, such as
         * implicitRules, feeds two properties: its value, and the Element from toElement() in the
         * underscore twin. A null wrapper leaves both null. Gender keeps only the code string of
         * its AdministrativeGender, and birthDate keeps the FhirDate as text from toString().
         * Deceased, multipleBirth, maritalStatus and the other complex fields are passed through
         * as they are.
         */
        fun fromModel(model: Patient): PatientSurrogate {
            // ifEmpty hands back the same list when it has items and null when it has none. A
            // patient with no names therefore yields name = null, while a patient with two names
            // keeps that list of two.
            return PatientSurrogate(
                id = model.id,
                meta = model.meta,
                implicitRules = model.implicitRules?.value,
                _implicitRules = model.implicitRules?.toElement(),
                language = model.language?.value,
                _language = model.language?.toElement(),
                text = model.text,
                contained = model.contained.ifEmpty { null },
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                identifier = model.identifier.ifEmpty { null },
                active = model.active?.value,
                _active = model.active?.toElement(),
                name = model.name.ifEmpty { null },
                telecom = model.telecom.ifEmpty { null },
                gender = model.gender?.value?.code,
                _gender = model.gender?.toElement(),
                birthDate = model.birthDate?.value?.toString(),
                _birthDate = model.birthDate?.toElement(),
                deceased = model.deceased,
                address = model.address.ifEmpty { null },
                maritalStatus = model.maritalStatus,
                multipleBirth = model.multipleBirth,
                photo = model.photo.ifEmpty { null },
                contact = model.contact.ifEmpty { null },
                communication = model.communication.ifEmpty { null },
                generalPractitioner = model.generalPractitioner.ifEmpty { null },
                managingOrganization = model.managingOrganization,
                link = model.link.ifEmpty { null },
            )
        }
    }

    // Rebuilds a Patient from the current properties, so the result reflects any edits made after
    // decoding or after fromModel. Each value and its underscore Element are recombined through
    // the matching of factory, for example Uri.of(implicitRules, _implicitRules). Every null list
    // becomes an empty list, so name = null comes back as an empty name list rather than null.
    fun toModel(): Patient {
        // Boolean is written with its full package name because the unqualified name refers to
        // Kotlin's own Boolean, which the active property uses. The gender string is converted
        // only when present, through AdministrativeGender.fromCode inside let. The birthDate text
        // goes to FhirDate.fromString even when it is null.
        return Patient(
            id = this.id,
            meta = this.meta,
            implicitRules = Uri.of(this.implicitRules, this._implicitRules),
            language = Code.of(this.language, this._language),
            text = this.text,
            contained = this.contained ?: emptyList(),
            extension = this.extension ?: emptyList(),
            modifierExtension = this.modifierExtension ?: emptyList(),
            identifier = this.identifier ?: emptyList(),
            active = dev.ohs.fhir.model.r4.Boolean.of(this.active, this._active),
            name = this.name ?: emptyList(),
            telecom = this.telecom ?: emptyList(),
            gender = Enumeration.of(
                this.gender?.let { AdministrativeGender.fromCode(it) },
                this._gender,
            ),
            birthDate = Date.of(
                FhirDate.fromString(this.birthDate),
                this._birthDate,
            ),
            deceased = this.deceased,
            address = this.address ?: emptyList(),
            maritalStatus = this.maritalStatus,
            multipleBirth = this.multipleBirth,
            photo = this.photo ?: emptyList(),
            contact = this.contact ?: emptyList(),
            communication = this.communication ?: emptyList(),
            generalPractitioner = this.generalPractitioner ?: emptyList(),
            managingOrganization = this.managingOrganization,
            link = this.link ?: emptyList(),
        )
    }
}
