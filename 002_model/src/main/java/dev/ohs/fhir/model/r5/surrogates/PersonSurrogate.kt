/*
 * Converts a Person to and from a flat, serializable form and back again. In the flat form, each
 * primitive-valued field is split into a plain value and a sibling underscore-prefixed Element.
 * Repeating fields are nullable lists in the flat form. fromModel builds the flat form from a
 * Person, and toModel reassembles a Person from it.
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
import dev.ohs.fhir.model.r5.Person
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.terminologies.AdministrativeGender
import kotlinx.serialization.Serializable

/**
 * Each primitive field is paired with an Element field of the same name with a leading underscore,
 * such as implicitRules and _implicitRules. The pair describes one model property. A null list is
 * how this form records an empty repeating field.
 */
@Serializable
data class PersonSurrogate(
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
  var gender: String? = null,
  var _gender: Element? = null,
  var birthDate: String? = null,
  var _birthDate: Element? = null,
  var deceased: Person.Deceased? = null,
  var address: List<Address>? = null,
  var maritalStatus: CodeableConcept? = null,
  var photo: List<Attachment>? = null,
  var communication: List<Person.Communication>? = null,
  var managingOrganization: Reference? = null,
  var link: List<Person.Link>? = null,
) {
  /**
   * Each value and Element pair is merged back through its type's of factory. Null lists become
   * empty lists. The gender string is mapped to an AdministrativeGender through fromCode only when
   * it is non-null. Otherwise the Enumeration receives a null value alongside whatever _gender
   * holds. The birthDate string is handed to FhirDate.fromString before being wrapped in Date.
   */
  fun toModel(): Person = Person(
    id = id,
    meta = meta,
    implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
    language = Code.of(value = language, element = _language),
    text = text,
    contained = contained.orEmpty(),
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    identifier = identifier.orEmpty(),
    active = dev.ohs.fhir.model.r5.Boolean.of(value = active, element = _active),
    name = name.orEmpty(),
    telecom = telecom.orEmpty(),
    gender = Enumeration.of(
      value = gender?.let { AdministrativeGender.fromCode(it) },
      element = _gender,
    ),
    birthDate = Date.of(value = FhirDate.fromString(birthDate), element = _birthDate),
    deceased = deceased,
    address = address.orEmpty(),
    maritalStatus = maritalStatus,
    photo = photo.orEmpty(),
    communication = communication.orEmpty(),
    managingOrganization = managingOrganization,
    link = link.orEmpty(),
  )

  companion object {
    // Primitive properties are split into their raw value and their toElement result. Gender is
    // stored as its code string, and birthDate as the toString of its FhirDate. Empty lists are
    // turned into null by takeIf, and toModel turns null back into an empty list. For example, a
    // Person whose name is an empty list yields name = null here, and toModel returns an empty
    // name list again.
    fun fromModel(model: Person): PersonSurrogate = PersonSurrogate(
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
      gender = model.gender?.value?.code,
      _gender = model.gender?.toElement(),
      birthDate = model.birthDate?.value?.toString(),
      _birthDate = model.birthDate?.toElement(),
      deceased = model.deceased,
      address = model.address.takeIf { it.isNotEmpty() },
      maritalStatus = model.maritalStatus,
      photo = model.photo.takeIf { it.isNotEmpty() },
      communication = model.communication.takeIf { it.isNotEmpty() },
      managingOrganization = model.managingOrganization,
      link = model.link.takeIf { it.isNotEmpty() },
    )
  }
}
