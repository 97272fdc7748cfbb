/*
 * Converts a HealthcareService model to and from a flat, serializable shape that mirrors its JSON
 * form. Decoding fills the surrogate's fields and then calls toModel to build the model. Encoding
 * runs fromModel and then serializes the result. The two directions mirror each other: fromModel
 * splits each typed primitive into a raw value plus its Element and turns empty lists into null.
 * toModel rebuilds each primitive from that pair and turns null lists back into empty ones, so an
 * empty list survives a round trip.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactPoint
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.HealthcareService
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import kotlinx.serialization.Serializable

/**
 * In FHIR JSON, a primitive's id and extensions sit in a sibling property whose name starts with
 * an underscore; each value/underscore pair here holds the two halves of one primitive. Every
 * field defaults to null, so a key absent from the input just leaves its field null.
 */
@Serializable
internal data class HealthcareServiceSurrogate(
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
  var providedBy: Reference? = null,
  var category: List<CodeableConcept>? = null,
  var type: List<CodeableConcept>? = null,
  var specialty: List<CodeableConcept>? = null,
  var location: List<Reference>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var comment: String? = null,
  var _comment: Element? = null,
  var extraDetails: String? = null,
  var _extraDetails: Element? = null,
  var photo: Attachment? = null,
  var telecom: List<ContactPoint>? = null,
  var coverageArea: List<Reference>? = null,
  var serviceProvisionCode: List<CodeableConcept>? = null,
  var eligibility: List<HealthcareService.Eligibility>? = null,
  var program: List<CodeableConcept>? = null,
  var characteristic: List<CodeableConcept>? = null,
  var communication: List<CodeableConcept>? = null,
  var referralMethod: List<CodeableConcept>? = null,
  var appointmentRequired: Boolean? = null,
  var _appointmentRequired: Element? = null,
  var availableTime: List<HealthcareService.AvailableTime>? = null,
  var notAvailable: List<HealthcareService.NotAvailable>? = null,
  var availabilityExceptions: String? = null,
  var _availabilityExceptions: Element? = null,
  var endpoint: List<Reference>? = null,
) {
  // Arguments are positional, so their order must match the HealthcareService constructor. Many
  // neighbours share a type, such as the CodeableConcept lists category, type and specialty, so a
  // swap would still compile and silently misplace data. A missing list, for example telecom
  // decoded as null, is passed on as an empty list. Each primitive is rebuilt by the matching of
  // factory from its value and Element, for example Uri for implicitRules and Markdown for
  // extraDetails.
  fun toModel(): HealthcareService =
    HealthcareService(
      id,
      meta,
      dev.ohs.fhir.model.r4b.Uri.of(implicitRules, _implicitRules),
      dev.ohs.fhir.model.r4b.Code.of(language, _language),
      text,
      contained ?: emptyList(),
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      identifier ?: emptyList(),
      dev.ohs.fhir.model.r4b.Boolean.of(active, _active),
      providedBy,
      category ?: emptyList(),
      type ?: emptyList(),
      specialty ?: emptyList(),
      location ?: emptyList(),
      dev.ohs.fhir.model.r4b.String.of(name, _name),
      dev.ohs.fhir.model.r4b.String.of(comment, _comment),
      Markdown.of(extraDetails, _extraDetails),
      photo,
      telecom ?: emptyList(),
      coverageArea ?: emptyList(),
      serviceProvisionCode ?: emptyList(),
      eligibility ?: emptyList(),
      program ?: emptyList(),
      characteristic ?: emptyList(),
      communication ?: emptyList(),
      referralMethod ?: emptyList(),
      dev.ohs.fhir.model.r4b.Boolean.of(appointmentRequired, _appointmentRequired),
      availableTime ?: emptyList(),
      notAvailable ?: emptyList(),
      dev.ohs.fhir.model.r4b.String.of(availabilityExceptions, _availabilityExceptions),
      endpoint ?: emptyList(),
    )

  companion object {
    // Each primitive is read twice, once for its value and once for its Element via toElement. A
    // null primitive in the model therefore leaves both surrogate fields null. Lists pass through
    // takeIf, so an empty identifier list becomes null, which matches the default of an absent
    // field. Single complex fields such as meta, text, providedBy and photo are carried over
    // unchanged.
    fun fromModel(model: HealthcareService) =
      HealthcareServiceSurrogate(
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
        providedBy = model.providedBy,
        category = model.category.takeIf { it.isNotEmpty() },
        type = model.type.takeIf { it.isNotEmpty() },
        specialty = model.specialty.takeIf { it.isNotEmpty() },
        location = model.location.takeIf { it.isNotEmpty() },
        name = model.name?.value,
        _name = model.name?.toElement(),
        comment = model.comment?.value,
        _comment = model.comment?.toElement(),
        extraDetails = model.extraDetails?.value,
        _extraDetails = model.extraDetails?.toElement(),
        photo = model.photo,
        telecom = model.telecom.takeIf { it.isNotEmpty() },
        coverageArea = model.coverageArea.takeIf { it.isNotEmpty() },
        serviceProvisionCode = model.serviceProvisionCode.takeIf { it.isNotEmpty() },
        eligibility = model.eligibility.takeIf { it.isNotEmpty() },
        program = model.program.takeIf { it.isNotEmpty() },
        characteristic = model.characteristic.takeIf { it.isNotEmpty() },
        communication = model.communication.takeIf { it.isNotEmpty() },
        referralMethod = model.referralMethod.takeIf { it.isNotEmpty() },
        appointmentRequired = model.appointmentRequired?.value,
        _appointmentRequired = model.appointmentRequired?.toElement(),
        availableTime = model.availableTime.takeIf { it.isNotEmpty() },
        notAvailable = model.notAvailable.takeIf { it.isNotEmpty() },
        availabilityExceptions = model.availabilityExceptions?.value,
        _availabilityExceptions = model.availabilityExceptions?.toElement(),
        endpoint = model.endpoint.takeIf { it.isNotEmpty() },
      )
  }
}
