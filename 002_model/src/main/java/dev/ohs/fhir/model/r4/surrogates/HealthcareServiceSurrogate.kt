/*
 * Converts between the HealthcareService model and a flat shape that kotlinx.serialization can
 * encode and decode. Each FHIR primitive is split into a plain Kotlin value and an
 * underscore-prefixed Element sibling. Each repeating field becomes a nullable list whose elements
 * name their serializer. To write, fromModel builds the surrogate, which its @Serializable
 * annotation lets the library encode. To read, a decoded surrogate is turned back into the model
 * by toModel. Neither direction keeps state, so conversions can run any number of times in either
 * order.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ContactPoint
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.HealthcareService
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.HealthcareServiceAvailableTimeSerializer
import dev.ohs.fhir.model.r4.serializers.HealthcareServiceEligibilitySerializer
import dev.ohs.fhir.model.r4.serializers.HealthcareServiceNotAvailableSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class HealthcareServiceSurrogate(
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
  var active: Boolean? = null,
  var _active: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var providedBy: Reference? = null,
  var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var type: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var specialty: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var location: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var comment: String? = null,
  var _comment: Element? = null,
  var extraDetails: String? = null,
  var _extraDetails: Element? = null,
  @Serializable(with = AttachmentSerializer::class) var photo: Attachment? = null,
  var telecom: List<@Serializable(with = ContactPointSerializer::class) ContactPoint>? = null,
  var coverageArea: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var serviceProvisionCode: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var eligibility: List<@Serializable(with = HealthcareServiceEligibilitySerializer::class) HealthcareService.Eligibility>? = null,
  var program: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var characteristic: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var communication: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var referralMethod: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var appointmentRequired: Boolean? = null,
  var _appointmentRequired: Element? = null,
  var availableTime: List<@Serializable(with = HealthcareServiceAvailableTimeSerializer::class) HealthcareService.AvailableTime>? = null,
  var notAvailable: List<@Serializable(with = HealthcareServiceNotAvailableSerializer::class) HealthcareService.NotAvailable>? = null,
  var availabilityExceptions: String? = null,
  var _availabilityExceptions: Element? = null,
  var endpoint: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  // Builds the model by passing complex fields through unchanged and replacing each null list with
  // an empty one. Each primitive is rebuilt from its value and its underscore Element through that
  // type's of function. The FHIR Boolean and String types are written with their full package
  // because the plain names in this file resolve to Kotlin's own types, which the surrogate fields
  // use. For example, category = null gives an empty category list, and name = "X" with _name =
  // null becomes String.of("X", null).
  fun toModel() =
    HealthcareService(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      active = dev.ohs.fhir.model.r4.Boolean.of(active, _active),
      providedBy = providedBy,
      category = category ?: emptyList(),
      type = type ?: emptyList(),
      specialty = specialty ?: emptyList(),
      location = location ?: emptyList(),
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      comment = dev.ohs.fhir.model.r4.String.of(comment, _comment),
      extraDetails = Markdown.of(extraDetails, _extraDetails),
      photo = photo,
      telecom = telecom ?: emptyList(),
      coverageArea = coverageArea ?: emptyList(),
      serviceProvisionCode = serviceProvisionCode ?: emptyList(),
      eligibility = eligibility ?: emptyList(),
      program = program ?: emptyList(),
      characteristic = characteristic ?: emptyList(),
      communication = communication ?: emptyList(),
      referralMethod = referralMethod ?: emptyList(),
      appointmentRequired = dev.ohs.fhir.model.r4.Boolean.of(appointmentRequired, _appointmentRequired),
      availableTime = availableTime ?: emptyList(),
      notAvailable = notAvailable ?: emptyList(),
      availabilityExceptions = dev.ohs.fhir.model.r4.String.of(availabilityExceptions, _availabilityExceptions),
      endpoint = endpoint ?: emptyList(),
    )

  // Holds fromModel so a surrogate can be built from a model without an existing instance.
  companion object {
    // Mirrors toModel. Each primitive is split into its value and toElement(), and both are null
    // when the model field is null. Each list passes through takeIf { it.isNotEmpty() }, so an
    // empty model list becomes null, just like an absent one, while a list of two identifiers is
    // kept as it is. Because toModel turns null back into an empty list, a round trip gives an
    // equal list either way, but a surrogate built here never holds an empty list.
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
