/*
 * Converts a Practitioner model to and from a flat serializable form whose fields follow FHIR
 * JSON, where each primitive is split into a value field and an underscore-prefixed Element field.
 * toModel rebuilds each typed primitive from that pair and turns absent lists into empty ones.
 * fromModel splits the primitives back apart and turns empty lists into null, so the two functions
 * round-trip list fields.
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
import dev.ohs.fhir.model.r4.Practitioner
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.terminologies.AdministrativeGender
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so input that lacks a key still deserializes. Each
 * primitive such as gender has a paired _gender Element that holds the primitive's own metadata
 * separately from its value.
 */
@Serializable
internal data class PractitionerSurrogate(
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
  var address: List<Address>? = null,
  var gender: String? = null,
  var _gender: Element? = null,
  var birthDate: String? = null,
  var _birthDate: Element? = null,
  var photo: List<Attachment>? = null,
  var qualification: List<Practitioner.Qualification>? = null,
  var communication: List<CodeableConcept>? = null,
) {
  /**
   * Each primitive pair goes through its type's of(value, element) factory. Gender is looked up by
   * code with AdministrativeGender.fromCode only when a string is present, and birthDate is parsed
   * with FhirDate.fromString.
   */
  fun toModel(): Practitioner {
    // The active field uses the fully qualified model Boolean, because a plain Boolean here would
    // resolve to kotlin.Boolean, which is the type of the surrogate's own active field.
    return Practitioner(
      id = id,
      meta = meta,
      implicitRules = Uri.of(this.implicitRules, this._implicitRules),
      language = Code.of(this.language, this._language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      active = dev.ohs.fhir.model.r4.Boolean.of(this.active, _active),
      name = name ?: emptyList(),
      telecom = telecom ?: emptyList(),
      address = address ?: emptyList(),
      gender = Enumeration.of(this.gender?.let { AdministrativeGender.fromCode(it) }, this._gender),
      birthDate = Date.of(FhirDate.fromString(this.birthDate), _birthDate),
      photo = photo ?: emptyList(),
      qualification = qualification ?: emptyList(),
      communication = communication ?: emptyList(),
    )
  }

  companion object {
    /**
     * ifEmpty turns an empty list into null, and toModel's ?: emptyList() turns it back. For
     * example, an empty model.name becomes null here and an empty list again after toModel.
     */
    fun fromModel(model: Practitioner): PractitionerSurrogate {
      return PractitionerSurrogate(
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
        address = model.address.ifEmpty { null },
        gender = model.gender?.value?.code,
        _gender = model.gender?.toElement(),
        birthDate = model.birthDate?.value?.toString(),
        _birthDate = model.birthDate?.toElement(),
        photo = model.photo.ifEmpty { null },
        qualification = model.qualification.ifEmpty { null },
        communication = model.communication.ifEmpty { null },
      )
    }
  }
}
