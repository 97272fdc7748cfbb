package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Patient
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.terminologies.AdministrativeGender
import kotlinx.serialization.Serializable

/**
 * A patient, or family of related patients, who might be the recipient of goods or services. May
 * also be a healthcare group.
 *
 * Information about a person or a group of people who are intended to receive health-related goods
 * or services, including information about associated persons or organizations.
 *
 * If the element is present, it must have either a @value, an @id, or extensions
 */
@Serializable
public data class PatientSurrogate(
  /** Logical id of this artifact */
  public var id: String? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.MetaSerializer::class)
  /** Metadata about the resource. */
  public var meta: dev.ohs.fhir.model.r5.Meta? = null,
  /**
   * A reference to a set of rules that were followed when the resource was constructed, and which
   * must be understood when processing the content.
   *
   * Reference to a set of rules that were followed when the resource was constructed, and which
   * must be understood when processing the content. Often, this is a reference to an
   * implementation guide that defines the special rules along with other profiles etc.
   */
  public var implicitRules: String? = null,
  /**
   * If the element is present, it must have either a @value, an @id, or extensions
   *
   * Extensions for implicitRules
   */
  public var _implicitRules: dev.ohs.fhir.model.r5.Element? = null,
  /**
   * The base language in which the resource is written.
   *
   * Language is provided to support indexing and accessibility (typically, services such as text
   * to speech use the language tag). The html language tag in the narrative applies to the
   * narrative. The language tag on the resource may be used to specify the language of other
   * presentations generated from the data in the resource. Not all the content has to be in the
   * base language. The Resource.language should not be assumed to apply to the narrative
   * automatically. If a language is specified, it should it also be specified on the div element
   * in the html (see rules in HTML5 for information about the relationship between xml:lang and
   * the html lang attribute).
   */
  public var language: String? = null,
  /**
   * If the element is present, it must have either a @value, an @id, or extensions
   *
   * Extensions for language
   */
  public var _language: dev.ohs.fhir.model.r5.Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.NarrativeSerializer::class)
  /** Text summary of the resource, for human interpretation. */
  public var text: dev.ohs.fhir.model.r5.Narrative? = null,
  /** Contained, inline Resources. */
  public var contained: List<dev.ohs.fhir.model.r5.Resource>? = null,
  /** Additional Content defined by implementations. */
  public var extension:
    List<
      @Serializable(with = dev.ohs.fhir.model.r5.serializers.ExtensionSerializer::class)
      dev.ohs.fhir.model.r5.Extension
    >? =
    null,
  /** Extensions that cannot be ignored even if unrecognized. */
  public var modifierExtension:
    List<
      @Serializable(with = dev.ohs.fhir.model.r5.serializers.ExtensionSerializer::class)
      dev.ohs.fhir.model.r5.Extension
    >? =
    null,
  /** An identifier for this patient. */
  public var identifier:
    List<
      @Serializable(with = dev.ohs.fhir.model.r5.serializers.IdentifierSerializer::class)
      dev.ohs.fhir.model.r5.Identifier
    >? =
    null,
  /**
   * Whether this patient's record is in active use. Many systems use this to mark as non-current
   * patients, such as those that have not been seen for a period of time based on an organization's
   * business rules.
   *
   * It is often used to filter patient lists to exclude inactive patients
   */
  public var active: Boolean? = null,
  /**
   * If the element is present, it must have either a @value, an @id, or extensions
   *
   * Extensions for active
   */
  public var _active: dev.ohs.fhir.model.r5.Element? = null,
  /** A name associated with the patient. */
  public var name:
    List<
      @Serializable(with = dev.ohs.fhir.model.r5.serializers.HumanNameSerializer::class)
      dev.ohs.fhir.model.r5.HumanName
    >? =
    null,
  /** A contact detail (e.g. a telephone number or an email address) by which the individual may be reached. */
  public var telecom:
    List<
      @Serializable(with = dev.ohs.fhir.model.r5.serializers.ContactPointSerializer::class)
      dev.ohs.fhir.model.r5.ContactPoint
    >? =
    null,
  /**
   * Administrative Gender - the gender that the patient is considered to have for administration
   * and record keeping purposes.
   *
   * The gender might not match the biological sex as determined by genetics or the individual's
   * preferred identification. Note that for both humans and particularly animals, there are other
   * legitimate possibilities than male and female, though the vast majority of systems and
   * contexts only support male and female. Systems providing decision support or enabling
   * exchange of individual records based on sex should design to exchange the genetic sex (or
   * sometimes reproductive or hormonal sex) if coded, else the gender identity.
   * AdministrativeGender requires that systems providing decision support or enabling exchange of
   * individual records based on sex initialize AdministrativeGender based on other knowledge they
   * have about the individual, or ask for instructions, or know to just provide information about
   * all genders to all users. Note that this may require multiple instances of a pregnant woman's
   * record - one for herself (with gender = "female"), and one for the fetus (with gender =
   * "unknown" or other applicable)
   */
  public var gender: String? = null,
  /**
   * If the element is present, it must have either a @value, an @id, or extensions
   *
   * Extensions for gender
   */
  public var _gender: dev.ohs.fhir.model.r5.Element? = null,
  /** The date of birth for the individual. */
  public var birthDate: String? = null,
  /**
   * If the element is present, it must have either a @value, an @id, or extensions
   *
   * Extensions for birthDate
   */
  public var _birthDate: dev.ohs.fhir.model.r5.Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.PatientDeceasedSerializer::class)
  /**
   * Indicates if the individual is deceased or not.
   *
   * Indicates if the individual is deceased or not.
   */
  public var deceased: dev.ohs.fhir.model.r5.Patient.Deceased? = null,
  /** Addresses for the individual. */
  public var address:
    List<
      @Serializable(with = dev.ohs.fhir.model.r5.serializers.AddressSerializer::class)
      dev.ohs.fhir.model.r5.Address
    >? =
    null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer::class)
  /**
   * This field contains a patient's most recent marital (civil) status.
   *
   * This field contains a patient's most recent marital (civil) status.
   */
  public var maritalStatus: dev.ohs.fhir.model.r5.CodeableConcept? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.PatientMultipleBirthSerializer::class)
  /**
   * Indicates whether the patient is part of a multiple or indicates the actual birth order.
   *
   * Indicates whether the patient is part of a multiple birth or indicates the actual birth order.
   */
  public var multipleBirth: dev.ohs.fhir.model.r5.Patient.MultipleBirth? = null,
  /**
   * Image of the patient.
   *
   * Image of the patient.
   */
  public var photo:
    List<
      @Serializable(with = dev.ohs.fhir.model.r5.serializers.AttachmentSerializer::class)
      dev.ohs.fhir.model.r5.Attachment
    >? =
    null,
  /** A contact party (e.g. guardian, partner, friend) for the patient. */
  public var contact:
    List<
      @Serializable(with = dev.ohs.fhir.model.r5.serializers.PatientContactSerializer::class)
      dev.ohs.fhir.model.r5.Patient.Contact
    >? =
    null,
  /**
   * A language which may be used to communicate with the patient about his or her health.
   *
   * The base language (native language etc) for communication with the patient.
   */
  public var communication:
    List<
      @Serializable(with = dev.ohs.fhir.model.r5.serializers.PatientCommunicationSerializer::class)
      dev.ohs.fhir.model.r5.Patient.Communication
    >? =
    null,
  /**
   * Patient's nominated general practitioner, not the organization that manages the record.
   *
   * Patient's nominated primary care provider.
   */
  public var generalPractitioner:
    List<
      @Serializable(with = dev.ohs.fhir.model.r5.serializers.ReferenceSerializer::class)
      dev.ohs.fhir.model.r5.Reference
    >? =
    null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.ReferenceSerializer::class)
  /** Organization that is the custodian of the patient record. */
  public var managingOrganization: dev.ohs.fhir.model.r5.Reference? = null,
  /** Link to a Patient or RelatedPerson resource that concerns the same actual individual. */
  public var link:
    List<
      @Serializable(with = dev.ohs.fhir.model.r5.serializers.PatientLinkSerializer::class)
      dev.ohs.fhir.model.r5.Patient.Link
    >? =
    null,
) {
  // Converts the flat JSON shape back into the model. Each primitive is rebuilt from two fields,
  // the value and its underscore-prefixed Element, which carries that primitive's id and
  // extensions. Every absent list becomes an empty list, so the model never holds a null list.
  // Nested types such as meta, text, deceased and multipleBirth pass through unchanged.
  public fun toModel(): Patient =
    Patient(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      identifier = identifier ?: listOf(),
      active = dev.ohs.fhir.model.r5.Boolean.of(value = active, element = _active),
      name = name ?: listOf(),
      telecom = telecom ?: listOf(),
      gender =
        // As with implicitRules, language, active and birthDate, the value and its element are
        // passed together even when the value is null, so a surrogate holding _gender alone keeps it.
        Enumeration.of(
          value = gender?.let { AdministrativeGender.fromCode(it) },
          element = _gender
        ),
      birthDate = Date.of(value = FhirDate.fromString(birthDate), element = _birthDate),
      deceased = deceased,
      address = address ?: listOf(),
      maritalStatus = maritalStatus,
      multipleBirth = multipleBirth,
      photo = photo ?: listOf(),
      contact = contact ?: listOf(),
      communication = communication ?: listOf(),
      generalPractitioner = generalPractitioner ?: listOf(),
      managingOrganization = managingOrganization,
      link = link ?: listOf(),
    )

  // Pairs with toModel. A field added to the surrogate needs a matching line in both functions, or
  // it is silently lost in one direction.
  public companion object {
    // Flattens the model into the JSON shape. Each primitive is split into its raw value and its
    // toElement() form, the latter written under the underscore-prefixed name. An empty list is
    // turned into null through takeIf, so the field is left out instead of being written as an
    // empty array. Together with toModel, which maps null back to an empty list, a round trip
    // keeps empty lists empty, though the surrogate itself never records that a list was present
    // but empty. birthDate is written with toString() on the FhirDate, and toModel reads it back
    // with FhirDate.fromString, so the two must keep the same textual form for a date to survive a
    // round trip. gender is written as the code of the AdministrativeGender value and read back
    // with fromCode, so those two must match in the same way.
    public fun fromModel(model: Patient): PatientSurrogate =
      PatientSurrogate(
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
        multipleBirth = model.multipleBirth,
        photo = model.photo.takeIf { it.isNotEmpty() },
        contact = model.contact.takeIf { it.isNotEmpty() },
        communication = model.communication.takeIf { it.isNotEmpty() },
        generalPractitioner = model.generalPractitioner.takeIf { it.isNotEmpty() },
        managingOrganization = model.managingOrganization,
        link = model.link.takeIf { it.isNotEmpty() },
      )
  }
}
