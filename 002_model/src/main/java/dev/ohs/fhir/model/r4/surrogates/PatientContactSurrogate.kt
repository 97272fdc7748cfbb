/*
 * Converts a patient contact between the domain model and a flat, serializable shape for
 * kotlinx.serialization. Lists are nullable here so that absent lists can be left out. toModel
 * turns null lists into empty lists, and fromModel turns empty lists back into null. Gender is
 * held as a raw code string plus a companion _gender element, which the two methods join and
 * split.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Address
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ContactPoint
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.HumanName
import dev.ohs.fhir.model.r4.Patient
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.AddressSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.HumanNameSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4.terminologies.AdministrativeGender

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a decoder may omit any field; nested types are written and
 * read by the serializer named on each field.
 */
@Serializable
data class PatientContactSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var relationship: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    @Serializable(with = HumanNameSerializer::class) var name: HumanName? = null,
    var telecom: List<@Serializable(with = ContactPointSerializer::class) ContactPoint>? = null,
    @Serializable(with = AddressSerializer::class) var address: Address? = null,
    var gender: String? = null,
    var _gender: Element? = null,
    @Serializable(with = ReferenceSerializer::class) var organization: Reference? = null,
    @Serializable(with = PeriodSerializer::class) var period: Period? = null,
) {
  /**
   * Builds the model from these fields, combining the gender code and its _gender element through
   * Enumeration.of; the code is first mapped by AdministrativeGender.fromCode, a step skipped when
   * gender is null.
   */
  fun toModel(): Patient.Contact {
    return Patient.Contact(
        id = this.id,
        extension = this.extension ?: emptyList(),
        modifierExtension = this.modifierExtension ?: emptyList(),
        relationship = this.relationship ?: emptyList(),
        name = this.name,
        telecom = this.telecom ?: emptyList(),
        address = this.address,
        gender = Enumeration.of(this.gender?.let { AdministrativeGender.fromCode(it) }, this._gender),
        organization = this.organization,
        period = this.period,
    )
  }

  companion object {
    /**
     * Reverses toModel: ifEmpty { null } maps an empty list to null, so a contact with no telecom
     * entries yields telecom = null, and gender is split into its code and its element.
     */
    fun fromModel(model: Patient.Contact): PatientContactSurrogate {
      return PatientContactSurrogate(
          id = model.id,
          extension = model.extension.ifEmpty { null },
          modifierExtension = model.modifierExtension.ifEmpty { null },
          relationship = model.relationship.ifEmpty { null },
          name = model.name,
          telecom = model.telecom.ifEmpty { null },
          address = model.address,
          gender = model.gender?.value?.code,
          _gender = model.gender?.toElement(),
          organization = model.organization,
          period = model.period,
      )
    }
  }
}
