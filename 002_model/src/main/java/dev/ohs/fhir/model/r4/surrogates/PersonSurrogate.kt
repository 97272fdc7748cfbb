/*
 * Holds a flat, serializable form of a Person in which each primitive field is split into a plain
 * value and an underscore-prefixed Element companion. toModel joins each pair back into one typed
 * model value and turns absent lists into empty ones. fromModel splits them apart again and stores
 * empty lists as null. A round trip keeps an empty list empty: identifier = [] becomes null in the
 * surrogate and listOf() in the rebuilt Person.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Address
import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Boolean
import dev.ohs.fhir.model.r4.Code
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
import dev.ohs.fhir.model.r4.Person
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.AddressSerializer
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.HumanNameSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.PersonLinkSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4.terminologies.AdministrativeGender
import kotlinx.serialization.Serializable

/**
 * Nested types use their own serializers by annotation, and contained uses its element type's
 * default; active is spelled kotlin.Boolean because the imported FHIR Boolean shadows the built-in
 * name.
 */
@Serializable
data class PersonSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var name: List<@Serializable(with = HumanNameSerializer::class) HumanName>? = null,
  var telecom: List<@Serializable(with = ContactPointSerializer::class) ContactPoint>? = null,
  var gender: String? = null,
  var _gender: Element? = null,
  var birthDate: String? = null, // FhirDate
  var _birthDate: Element? = null,
  var address: List<@Serializable(with = AddressSerializer::class) Address>? = null,
  @Serializable(with = AttachmentSerializer::class) var photo: Attachment? = null,
  @Serializable(with = ReferenceSerializer::class) var managingOrganization: Reference? = null,
  var active: kotlin.Boolean? = null,
  var _active: Element? = null,
  var link: List<@Serializable(with = PersonLinkSerializer::class) Person.Link>? = null,
) {
  /**
   * Builds the Person by passing each value with its matching Element to that type's of factory,
   * then copies the remaining fields through.
   */
  fun toModel(): Person {
    // Both halves are passed even when one is null, so an Element without a value is still handed
    // to Uri.of.
    val implicitRules = Uri.of(value = implicitRules, element = _implicitRules)
    val language = Code.of(value = language, element = _language)
    // A gender code string is looked up with AdministrativeGender.fromCode only when present; a
    // null gender skips the lookup and passes null as the value.
    val gender =
      Enumeration.of(
        value = gender?.let { AdministrativeGender.fromCode(code = it) },
        element = _gender,
      )
    // The date text is parsed by FhirDate.fromString, and fromModel writes it back with toString,
    // so the string form carries the date both ways.
    val birthDate =
      Date.of(value = FhirDate.fromString(value = birthDate), element = _birthDate)
    // Here Boolean is the imported FHIR wrapper, built from the plain kotlin.Boolean value and its
    // Element.
    val active = Boolean.of(value = active, element = _active)
    // Every list field falls back to listOf(), so the Person never receives a null list from this
    // path.
    return Person(
      id = id,
      meta = meta,
      implicitRules = implicitRules,
      language = language,
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      identifier = identifier ?: listOf(),
      name = name ?: listOf(),
      telecom = telecom ?: listOf(),
      gender = gender,
      birthDate = birthDate,
      address = address ?: listOf(),
      photo = photo,
      managingOrganization = managingOrganization,
      active = active,
      link = link ?: listOf(),
    )
  }

  companion object {
    /**
     * Splits each wrapped primitive into its raw value and its toElement() form, mirroring the
     * pairs toModel joins.
     */
    fun fromModel(model: Person): PersonSurrogate {
      // Inside with(model), bare names such as id resolve to the model's properties, so id = id
      // copies model.id.
      return with(model) {
        // takeIf { it.isNotEmpty() } yields null for an empty list, so an empty list and a missing
        // one are written the same way.
        PersonSurrogate(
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
          name = name.takeIf { it.isNotEmpty() },
          telecom = telecom.takeIf { it.isNotEmpty() },
          gender = gender?.value?.code,
          _gender = gender?.toElement(),
          birthDate = birthDate?.value?.toString(),
          _birthDate = birthDate?.toElement(),
          address = address.takeIf { it.isNotEmpty() },
          photo = photo,
          managingOrganization = managingOrganization,
          active = active?.value,
          _active = active?.toElement(),
          link = link.takeIf { it.isNotEmpty() },
        )
      }
    }
  }
}
