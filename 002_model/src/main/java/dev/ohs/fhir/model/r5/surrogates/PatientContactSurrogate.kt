/*
 * Converts a Patient.Contact to and from a flat serializable form that kotlinx.serialization can
 * read and write. fromModel turns empty lists into null, and toModel turns null lists back into
 * empty lists. The gender is split into a plain code string and a separate _gender Element.
 * toModel joins the two again through Enumeration.of.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Address
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ContactPoint
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.HumanName
import dev.ohs.fhir.model.r5.Patient
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.AddressSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.HumanNameSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.terminologies.AdministrativeGender
import kotlinx.serialization.Serializable

/**
 * Each list property gives its element serializer through a type-use annotation, so every item is
 * encoded with the matching model serializer.
 */
@Serializable
internal data class PatientContactSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var relationship: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = HumanNameSerializer::class)
  var name: HumanName? = null,
  var telecom: List<@Serializable(with = ContactPointSerializer::class) ContactPoint>? = null,
  @Serializable(with = AddressSerializer::class)
  var address: Address? = null,
  var gender: String? = null,
  var _gender: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var organization: Reference? = null,
  @Serializable(with = PeriodSerializer::class)
  var period: Period? = null,
) {
  /**
   * The resolved code and _gender are passed to Enumeration.of together. When gender is null,
   * fromCode is never called.
   */
  fun toModel(): Patient.Contact =
    Patient.Contact(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      relationship ?: listOf(),
      name,
      telecom ?: listOf(),
      address,
      Enumeration.of(gender?.let { AdministrativeGender.fromCode(it) }, _gender),
      organization,
      period,
    )

  companion object {
    // For example, a contact with telecom = [] gets telecom = null here, and toModel gives back
    // [], so empty lists survive a round trip.
    fun fromModel(model: Patient.Contact) =
      PatientContactSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        relationship = model.relationship.takeIf { it.isNotEmpty() },
        name = model.name,
        telecom = model.telecom.takeIf { it.isNotEmpty() },
        address = model.address,
        gender = if (model.gender != null) {
          // If the enumeration has no value, gender stays null while _gender below may still be
          // set.
          model.gender!!.value?.code
        } else null,
        _gender = if (model.gender != null) {
          // _gender is filled whenever a gender enumeration exists, even if its code is null.
          model.gender!!.toElement()
        } else null,
        organization = model.organization,
        period = model.period,
      )
  }
}
