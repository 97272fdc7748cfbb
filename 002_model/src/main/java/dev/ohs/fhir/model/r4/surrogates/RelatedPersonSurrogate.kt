/*
 * Converts a RelatedPerson model to and from a flat serializable form, and back again. In that
 * form each primitive is split into a raw value field and an underscore-prefixed Element field
 * carrying that primitive's element data. fromModel builds the surrogate from the model, and
 * toModel rebuilds the model from the surrogate's fields. List fields cross as null when empty on
 * the way out and come back as empty lists, so a round trip keeps them empty. patient is the only
 * constructor parameter without a default, so kotlinx.serialization needs it present when
 * decoding.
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
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.RelatedPerson
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.terminologies.AdministrativeGender
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [RelatedPerson], holding primitive values and their
 * element extensions as separate fields.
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

    var communication: List<RelatedPerson.Communication>? = null
) {
    companion object {

        /**
         * Each primitive wrapper is read twice: once for its raw value and once through
         * toElement() for the matching underscore field. gender is stored as its enum value's code
         * string, and birthDate as the string form of its date value. Every list passes through
         * takeIf { it.isNotEmpty() }, so an empty list becomes null. For example, a model with no
         * names gives name = null, and one with a single name keeps that one-element list.
         * Non-list objects such as meta, text, patient and period are copied by reference.
         */
        fun fromModel(model: RelatedPerson): RelatedPersonSurrogate =
            RelatedPersonSurrogate(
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

                communication = model.communication.takeIf { it.isNotEmpty() }
            )
    }

    /**
     * Each primitive is rebuilt by handing the raw value and its underscore Element together to
     * the type's of factory. The of factories used are Uri, Code, the model's own Boolean,
     * Enumeration and Date. The model Boolean is fully qualified so it is not confused with
     * kotlin.Boolean. gender is mapped back through AdministrativeGender.fromCode only when a code
     * string is present. Every list goes through orEmpty(), so a list that is null here becomes an
     * empty list in the model, for example name = null gives name = emptyList().
     */
    fun toModel(): RelatedPerson =
        RelatedPerson(
            id = id,

            meta = meta,

            implicitRules = Uri.of(implicitRules, _implicitRules),

            language = Code.of(language, _language),

            text = text,

            contained = contained.orEmpty(),

            extension = extension.orEmpty(),

            modifierExtension = modifierExtension.orEmpty(),

            identifier = identifier.orEmpty(),

            active = dev.ohs.fhir.model.r4.Boolean.of(active, _active),

            patient = patient,

            relationship = relationship.orEmpty(),

            name = name.orEmpty(),

            telecom = telecom.orEmpty(),

            gender = Enumeration.of(gender?.let { AdministrativeGender.fromCode(it) }, _gender),

            birthDate = Date.of(FhirDate.fromString(birthDate), _birthDate),

            address = address.orEmpty(),

            photo = photo.orEmpty(),

            period = period,

            communication = communication.orEmpty()
        )
}
