/*
 * Maps a Patient.Contact to and from a flat kotlinx.serialization shape, where each nested type is
 * encoded by its own serializer. toModel builds the model from a decoded surrogate, and fromModel
 * builds a surrogate for encoding. Lists that are null here become empty in the model, and empty
 * model lists become null here. Gender is held as two fields: a code string and a separate
 * Element.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Address
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactPoint
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.HumanName
import dev.ohs.fhir.model.r4b.Patient
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.AddressSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.HumanNameSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.terminologies.AdministrativeGender

import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so any absent key decodes to null. The gender
 * field holds only the code, while _gender holds the Element that goes with it.
 */
@Serializable
internal data class PatientContactSurrogate(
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
   * A gender code is looked up with AdministrativeGender.fromCode only when it is non-null. The
   * result is then joined with _gender by Enumeration.of.
   */
  fun toModel(): Patient.Contact {
    return Patient.Contact(
        id = id,
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        relationship = relationship.orEmpty(),
        name = name,
        telecom = telecom.orEmpty(),
        address = address,
        gender = Enumeration.Companion.of(gender?.let { AdministrativeGender.fromCode(it) }, _gender),
        organization = organization,
        period = period,
    )
  }

  companion object {
    /**
     * Because of ifEmpty, an empty telecom list becomes null here, and toModel turns that null
     * back into an empty list. Gender is split into value.code and toElement(), which is the
     * reverse of toModel.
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
