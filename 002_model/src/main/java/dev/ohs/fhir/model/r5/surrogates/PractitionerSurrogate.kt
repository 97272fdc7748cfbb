package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Address
import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Code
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
import dev.ohs.fhir.model.r5.Practitioner
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AddressSerializer
import dev.ohs.fhir.model.r5.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r5.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.HumanNameSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.PractitionerCommunicationSerializer
import dev.ohs.fhir.model.r5.serializers.PractitionerDeceasedSerializer
import dev.ohs.fhir.model.r5.serializers.PractitionerQualificationSerializer
import dev.ohs.fhir.model.r5.terminologies.AdministrativeGender

import kotlinx.serialization.Serializable

/**
 * Flat serializable form of Practitioner in which each primitive field is split into a raw value
 * and an underscore-prefixed Element, so extensions and ids on a primitive travel beside its
 * value, as in the FHIR JSON convention. Every field defaults to null, so keys absent from the
 * input decode to null and lists are only filled when present.
 */
@Serializable
internal data class PractitionerSurrogate(
  var id: String? = null,

  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,

  /**
   * A reference to a set of rules that were followed when the resource was constructed, and which
   * must be understood when processing the content. Often, this is a reference to an
   * implementation guide that defines the special rules along with other profiles etc.
   */
  var implicitRules: String? = null,

  var _implicitRules: dev.ohs.fhir.model.r5.Element? = null,

  /** The base language in which the resource is written. */
  var language: String? = null,

  var _language: Element? = null,

  /**
   * A human-readable narrative that contains a summary of the resource and can be used to represent
   * the content of the resource to a human. The narrative need not encode all the structured data,
   * but is required to contain sufficient detail to make it "clinically safe" for a human to just
   * read the narrative. Resource definitions may define what content should be represented in the
   * narrative to ensure clinical safety.
   */
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,

  /**
   * These resources do not have an independent existence apart from the resource that contains
   * them - they cannot be identified independently, and nor can they have their own independent
   * transaction scope. This is allowed to be a Parameters resource if and only if it is referenced
   * by a resource that provides context/meaning.
   */
  var contained: List<Resource>? = null,

  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * resource. To make the use of extensions safe and manageable, there is a strict set of governance
   * applied to the definition and use of extensions. Though any implementer is allowed to define an
   * extension, there is a set of requirements that SHALL be met as part of the definition of the
   * extension.
   */
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * resource and that modifies the understanding of the element that contains it and/or the
   * understanding of the containing element's descendants. Usually modifier elements provide
   * negation or qualification. To make the use of extensions safe and manageable, there is a strict
   * set of governance applied to the definition and use of extensions. Though any implementer can
   * define an extension, there is a set of requirements that SHALL be met as part of the definition
   * of the extension. Applications processing a resource are required to check for modifier
   * extensions.
   *
   * Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource
   * (including cannot change the meaning of modifierExtension itself).
   */
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  /**
   * An identifier that applies to this person in this role.
   */
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,

  var active: kotlin.Boolean? = null,

  var _active: Element? = null,

  /**
   * The name(s) associated with the practitioner.
   */
  var name: List<@Serializable(with = HumanNameSerializer::class) HumanName>? = null,

  /**
   * A contact detail for the practitioner, e.g. a telephone number or an email address.
   */
  var telecom: List<@Serializable(with = ContactPointSerializer::class) ContactPoint>? = null,

  /**
   * Administrative Gender - the gender that the person is considered to have for administration and
   * record keeping purposes.
   *
   * The gender of a person used for administrative purposes.
   */
  var gender: String? = null,

  var _gender: Element? = null,

  /**
   * The date on which the practitioner was born.
   */
  var birthDate: String? = null,

  var _birthDate: Element? = null,

  /**
   * Indicates if the practitioner is deceased or not.
   */
  @Serializable(with = PractitionerDeceasedSerializer::class)
  var deceased: Practitioner.Deceased? = null,

  /**
   * The postal address where the practitioner can be found or visited or to which mail can be
   * delivered.
   */
  var address: List<@Serializable(with = AddressSerializer::class) Address>? = null,

  /**
   * Image of the person.
   */
  var photo: List<@Serializable(with = AttachmentSerializer::class) Attachment>? = null,

  /**
   * The official qualifications, certifications, accreditations, training, licenses (and other
   * types of educations/skills/capabilities) that authorize or otherwise pertain to the provision
   * of care by the practitioner.  For example, a medical license issued by a medical board
   * authorizing the practitioner to practice medicine within a certain locality.
   */
  var qualification:
    List<@Serializable(with = PractitionerQualificationSerializer::class) Practitioner.Qualification>? =
    null,

  /**
   * A language the practitioner can use in patient communication. The structure aa-BB with this
   * exact casing is one the most widely used notations for locale. However not all systems code for
   * semantics that are exactly equivalent to the BCP-47. The valueset used is
   * http://hl7.org/fhir/ValueSet/languages, which includes all of BCP-47 together with ISO 639-3
   * and additional specific codes from Windows, Apple, and Android as well as less-commonly used
   * tags.
   */
  var communication:
    List<@Serializable(with = PractitionerCommunicationSerializer::class) Practitioner.Communication>? =
    null,
) {

  /** Convert the surrogate model to the actual resource model. */
  fun toModel(): Practitioner =
    Practitioner(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      active = dev.ohs.fhir.model.r5.Boolean.of(value = active, element = _active),
      name = name ?: emptyList(),
      telecom = telecom ?: emptyList(),
      gender =
        Enumeration.of(
          value = gender?.let { AdministrativeGender.fromCode(it) },
          element = _gender,
        ),
      birthDate =
        Date.of(
          value = FhirDate.fromString(birthDate),
          element = _birthDate,
        ),
      deceased = deceased,
      address = address ?: emptyList(),
      photo = photo ?: emptyList(),
      qualification = qualification ?: emptyList(),
      communication = communication ?: emptyList(),
    )

  // fromModel mirrors toModel: each primitive is split back into value and toElement(), and empty
  // lists become null so they are left out instead of written as empty arrays. A round trip keeps
  // an empty list empty, since toModel turns null back into emptyList().
  companion object {
    /** Convert the actual resource model to the surrogate model. */
    fun fromModel(model: Practitioner): PractitionerSurrogate =
      PractitionerSurrogate(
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
        photo = model.photo.ifEmpty { null },
        qualification = model.qualification.ifEmpty { null },
        communication = model.communication.ifEmpty { null },
      )
  }
}
