/*
 * Converts a CommunicationRequest model to and from a flat, serializable form. In that form each
 * primitive value is held as a plain String or Boolean beside an underscore-prefixed Element
 * field. fromModel splits each wrapped primitive into those two fields and turns empty lists into
 * null. toModel rebuilds the wrappers from the pairs and turns null lists back into empty ones, so
 * an empty list survives a round trip. The status, intent and priority codes cross as their code
 * strings and are turned back into enum values through fromCode.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.CommunicationRequest
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri

import kotlinx.serialization.Serializable

/**
 * A mutable holder whose fields all default to null, so a decoded object can leave out any of
 * them. A field such as status holds the raw value, and its partner _status holds the Element
 * taken from the model's wrapper by toElement(). toModel later joins each pair back into one
 * wrapper.
 */
@Serializable
internal data class CommunicationRequestSurrogate(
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
  var basedOn: List<Reference>? = null,
  var replaces: List<Reference>? = null,
  var groupIdentifier: Identifier? = null,
  var status: String? = null,
  var _status: Element? = null,
  var statusReason: CodeableConcept? = null,
  var intent: String? = null,
  var _intent: Element? = null,
  var category: List<CodeableConcept>? = null,
  var priority: String? = null,
  var _priority: Element? = null,
  var doNotPerform: Boolean? = null,
  var _doNotPerform: Element? = null,
  var medium: List<CodeableConcept>? = null,
  var subject: Reference? = null,
  var about: List<Reference>? = null,
  var encounter: Reference? = null,
  var payload: List<CommunicationRequest.Payload>? = null,
  var occurrence: CommunicationRequest.Occurrence? = null,
  var authoredOn: String? = null,
  var _authoredOn: Element? = null,
  var requester: Reference? = null,
  var recipient: List<Reference>? = null,
  var informationProvider: List<Reference>? = null,
  var reason: List<CodeableReference>? = null,
  var note: List<Annotation>? = null,
) {
  /**
   * Builds the model by pairing each raw value with its Element through the wrapper type's of
   * factory. Each null list becomes an empty list. status and intent are forced with !!, so a
   * surrogate lacking either one throws NullPointerException here before fromCode is reached. The
   * authoredOn string is parsed with FhirDateTime.fromString and wrapped together with
   * _authoredOn. Every other nested value is passed on as the same object.
   */
  fun toModel(): CommunicationRequest =
    CommunicationRequest(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      basedOn = basedOn.orEmpty(),
      replaces = replaces.orEmpty(),
      groupIdentifier = groupIdentifier,
      status = Enumeration.of(
        value = status!!.let { CommunicationRequest.RequestStatus.fromCode(it) },
        element = _status,
      ),
      statusReason = statusReason,
      intent = Enumeration.of(
        value = intent!!.let { CommunicationRequest.RequestIntent.fromCode(it) },
        element = _intent,
      ),
      category = category.orEmpty(),
      priority = priority?.let {
        // priority is optional, so an Enumeration is built only when a priority string is present.
        // _priority is read only inside this branch, so it reaches the model only together with a
        // code.
        Enumeration.of(
          value = it.let { CommunicationRequest.RequestPriority.fromCode(it) },
          element = _priority,
        )
      },
      doNotPerform = dev.ohs.fhir.model.r5.Boolean.of(value = doNotPerform, element = _doNotPerform),
      medium = medium.orEmpty(),
      subject = subject,
      about = about.orEmpty(),
      encounter = encounter,
      payload = payload.orEmpty(),
      occurrence = occurrence,
      authoredOn = DateTime.of(
        value = FhirDateTime.fromString(authoredOn),
        element = _authoredOn,
      ),
      requester = requester,
      recipient = recipient.orEmpty(),
      informationProvider = informationProvider.orEmpty(),
      reason = reason.orEmpty(),
      note = note.orEmpty(),
    )

  /**
   * Holds the only entry point that builds a surrogate from a model, so that toModel and fromModel
   * stay paired in one class.
   */
  companion object {
    // Reads each wrapped primitive twice, once for its value and once for toElement(), and
    // null-safe calls leave both halves null when an optional wrapper is absent. Lists pass
    // through takeIf, so an empty list is stored as null. For example, a model with no notes gets
    // note = null, and toModel turns it back into an empty list. Enum fields are reduced to their
    // code string. authoredOn is stored as the toString() of its value, which toModel parses
    // again.
    fun fromModel(model: CommunicationRequest): CommunicationRequestSurrogate =
      CommunicationRequestSurrogate(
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
        basedOn = model.basedOn.takeIf { it.isNotEmpty() },
        replaces = model.replaces.takeIf { it.isNotEmpty() },
        groupIdentifier = model.groupIdentifier,
        status = model.status.value?.code,
        _status = model.status.toElement(),
        statusReason = model.statusReason,
        intent = model.intent.value?.code,
        _intent = model.intent.toElement(),
        category = model.category.takeIf { it.isNotEmpty() },
        priority = model.priority?.value?.code,
        _priority = model.priority?.toElement(),
        doNotPerform = model.doNotPerform?.value,
        _doNotPerform = model.doNotPerform?.toElement(),
        medium = model.medium.takeIf { it.isNotEmpty() },
        subject = model.subject,
        about = model.about.takeIf { it.isNotEmpty() },
        encounter = model.encounter,
        payload = model.payload.takeIf { it.isNotEmpty() },
        occurrence = model.occurrence,
        authoredOn = model.authoredOn?.value?.toString(),
        _authoredOn = model.authoredOn?.toElement(),
        requester = model.requester,
        recipient = model.recipient.takeIf { it.isNotEmpty() },
        informationProvider = model.informationProvider.takeIf { it.isNotEmpty() },
        reason = model.reason.takeIf { it.isNotEmpty() },
        note = model.note.takeIf { it.isNotEmpty() },
      )
  }
}
