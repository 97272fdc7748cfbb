/*
 * Converts the FHIR R5 Task resource between its rich model type and a flat, serializable shape
 * whose properties follow the FHIR JSON layout. Decoding produces a TaskSurrogate, and toModel
 * then rebuilds a Task by pairing each primitive's raw value with its underscore-prefixed Element
 * and by turning absent lists into empty ones. Encoding runs the other way through fromModel,
 * which splits each wrapped primitive back into a value and an Element and turns empty lists into
 * null so they can be left out. The two directions share no state, and each call builds a fresh
 * object.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Task
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * There is one property per Task element, and every one is nullable with a null default, so any
 * subset can be decoded. FHIR JSON carries a primitive's id and extensions under a separate
 * underscore-prefixed name, so most primitives here appear twice: once as a plain String or
 * Boolean and once as an Element. Complex elements such as Reference, Period and the Task backbone
 * types are held as the model types themselves, with no splitting. The backticks around `for` are
 * needed because for is a Kotlin keyword.
 */
@Serializable
internal data class TaskSurrogate(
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
  var instantiatesCanonical: String? = null,
  var _instantiatesCanonical: Element? = null,
  var instantiatesUri: String? = null,
  var _instantiatesUri: Element? = null,
  var basedOn: List<Reference>? = null,
  var groupIdentifier: Identifier? = null,
  var partOf: List<Reference>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var statusReason: CodeableReference? = null,
  var businessStatus: CodeableConcept? = null,
  var intent: String? = null,
  var _intent: Element? = null,
  var priority: String? = null,
  var _priority: Element? = null,
  var doNotPerform: Boolean? = null,
  var _doNotPerform: Element? = null,
  var code: CodeableConcept? = null,
  var description: String? = null,
  var _description: Element? = null,
  var focus: Reference? = null,
  var `for`: Reference? = null,
  var encounter: Reference? = null,
  var requestedPeriod: Period? = null,
  var executionPeriod: Period? = null,
  var authoredOn: String? = null,
  var _authoredOn: Element? = null,
  var lastModified: String? = null,
  var _lastModified: Element? = null,
  var requester: Reference? = null,
  var requestedPerformer: List<CodeableReference>? = null,
  var owner: Reference? = null,
  var performer: List<Task.Performer>? = null,
  var location: Reference? = null,
  var reason: List<CodeableReference>? = null,
  var insurance: List<Reference>? = null,
  var note: List<Annotation>? = null,
  var relevantHistory: List<Reference>? = null,
  var restriction: Task.Restriction? = null,
  var input: List<Task.Input>? = null,
  var output: List<Task.Output>? = null,
) {
  // Builds the Task by combining each value with its companion Element through the matching of
  // factory, and by replacing each null list with emptyList(). For example, a JSON object without
  // note yields a Task whose note is an empty list. status and intent are read with !!, so a
  // surrogate lacking either one throws NullPointerException here, before any code lookup.
  // priority is optional and goes through let, so a null priority skips
  // Task.RequestPriority.fromCode and leaves the field null. The authoredOn and lastModified
  // strings pass through FhirDateTime.fromString before they are wrapped with their Elements.
  fun toModel(): Task =
    Task(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      instantiatesCanonical = Canonical.of(instantiatesCanonical, _instantiatesCanonical),
      instantiatesUri = Uri.of(instantiatesUri, _instantiatesUri),
      basedOn = basedOn ?: emptyList(),
      groupIdentifier = groupIdentifier,
      partOf = partOf ?: emptyList(),
      status = Enumeration.of(Task.TaskStatus.fromCode(status!!), _status),
      statusReason = statusReason,
      businessStatus = businessStatus,
      intent = Enumeration.of(Task.TaskIntent.fromCode(intent!!), _intent),
      priority = priority?.let { Enumeration.of(Task.RequestPriority.fromCode(it), _priority) },
      doNotPerform = dev.ohs.fhir.model.r5.Boolean.of(doNotPerform, _doNotPerform),
      code = code,
      description = dev.ohs.fhir.model.r5.String.of(description, _description),
      focus = focus,
      `for` = `for`,
      encounter = encounter,
      requestedPeriod = requestedPeriod,
      executionPeriod = executionPeriod,
      authoredOn = DateTime.of(FhirDateTime.fromString(authoredOn), _authoredOn),
      lastModified = DateTime.of(FhirDateTime.fromString(lastModified), _lastModified),
      requester = requester,
      requestedPerformer = requestedPerformer ?: emptyList(),
      owner = owner,
      performer = performer ?: emptyList(),
      location = location,
      reason = reason ?: emptyList(),
      insurance = insurance ?: emptyList(),
      note = note ?: emptyList(),
      relevantHistory = relevantHistory ?: emptyList(),
      restriction = restriction,
      input = input ?: emptyList(),
      output = output ?: emptyList(),
    )

  // Holds the encoding direction, so a surrogate can be made from a Task without an existing
  // surrogate instance.
  companion object {
    // Inverts toModel. Each wrapped primitive yields its value (the enum's code, or the
    // date-time's toString form) and its toElement() result as two separate properties. Each list
    // goes through ifEmpty { null }, so an empty list becomes null. For example, a Task with no
    // identifiers gives identifier = null here, and toModel turns that back into an empty list.
    // status and intent are read without a safe call on the wrapper, since the model holds them as
    // non-null. Their inner value is still read with ?., so the code can come out null.
    fun fromModel(model: Task): TaskSurrogate =
      TaskSurrogate(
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
        instantiatesCanonical = model.instantiatesCanonical?.value,
        _instantiatesCanonical = model.instantiatesCanonical?.toElement(),
        instantiatesUri = model.instantiatesUri?.value,
        _instantiatesUri = model.instantiatesUri?.toElement(),
        basedOn = model.basedOn.ifEmpty { null },
        groupIdentifier = model.groupIdentifier,
        partOf = model.partOf.ifEmpty { null },
        status = model.status.value?.code,
        _status = model.status.toElement(),
        statusReason = model.statusReason,
        businessStatus = model.businessStatus,
        intent = model.intent.value?.code,
        _intent = model.intent.toElement(),
        priority = model.priority?.value?.code,
        _priority = model.priority?.toElement(),
        doNotPerform = model.doNotPerform?.value,
        _doNotPerform = model.doNotPerform?.toElement(),
        code = model.code,
        description = model.description?.value,
        _description = model.description?.toElement(),
        focus = model.focus,
        `for` = model.`for`,
        encounter = model.encounter,
        requestedPeriod = model.requestedPeriod,
        executionPeriod = model.executionPeriod,
        authoredOn = model.authoredOn?.value?.toString(),
        _authoredOn = model.authoredOn?.toElement(),
        lastModified = model.lastModified?.value?.toString(),
        _lastModified = model.lastModified?.toElement(),
        requester = model.requester,
        requestedPerformer = model.requestedPerformer.ifEmpty { null },
        owner = model.owner,
        performer = model.performer.ifEmpty { null },
        location = model.location,
        reason = model.reason.ifEmpty { null },
        insurance = model.insurance.ifEmpty { null },
        note = model.note.ifEmpty { null },
        relevantHistory = model.relevantHistory.ifEmpty { null },
        restriction = model.restriction,
        input = model.input.ifEmpty { null },
        output = model.output.ifEmpty { null },
      )
  }
}
