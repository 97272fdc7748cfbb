/*
 * Converts a Task model to and from a flat serializable form in which each primitive field is
 * split into a plain value and an underscore-prefixed Element built by toElement(). fromModel
 * flattens a Task: empty lists become null, enumerations become their code strings and date-times
 * become strings. toModel reverses this: null lists become empty lists, codes go back through each
 * enum's fromCode and date strings go through FhirDateTime.fromString. kotlinx.serialization reads
 * and writes only the surrogate, so a decoded surrogate must still be passed through toModel to
 * get a Task.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Task
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskSurrogate(
  var id: kotlin.String? = null,
  var meta: Meta? = null,
  var implicitRules: kotlin.String? = null,
  var _implicitRules: Element? = null,
  var language: kotlin.String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: List<Identifier>? = null,
  var instantiatesCanonical: kotlin.String? = null,
  var _instantiatesCanonical: Element? = null,
  var instantiatesUri: kotlin.String? = null,
  var _instantiatesUri: Element? = null,
  var basedOn: List<Reference>? = null,
  var groupIdentifier: Identifier? = null,
  var partOf: List<Reference>? = null,
  var status: kotlin.String? = null,
  var _status: Element? = null,
  var statusReason: CodeableConcept? = null,
  var businessStatus: CodeableConcept? = null,
  var intent: kotlin.String? = null,
  var _intent: Element? = null,
  var priority: kotlin.String? = null,
  var _priority: Element? = null,
  var code: CodeableConcept? = null,
  var description: kotlin.String? = null,
  var _description: Element? = null,
  var focus: Reference? = null,
  @SerialName("for")
  var `for`: Reference? = null,
  var encounter: Reference? = null,
  var executionPeriod: Period? = null,
  var authoredOn: kotlin.String? = null,
  var _authoredOn: Element? = null,
  var lastModified: kotlin.String? = null,
  var _lastModified: Element? = null,
  var requester: Reference? = null,
  var performerType: List<CodeableConcept>? = null,
  var owner: Reference? = null,
  var location: Reference? = null,
  var reasonCode: CodeableConcept? = null,
  var reasonReference: Reference? = null,
  var insurance: List<Reference>? = null,
  var note: List<Annotation>? = null,
  var relevantHistory: List<Reference>? = null,
  var restriction: Task.Restriction? = null,
  var input: List<Task.Input>? = null,
  var output: List<Task.Output>? = null,
) {

  // Holds the model-to-surrogate direction, so a surrogate can be built from a Task without an
  // existing instance.
  companion object {
  
    /**
     * Each list goes through takeIf { it.isNotEmpty() }, so an empty list and an absent one both
     * serialize as null, and toModel turns either back into an empty list. status and intent are
     * read without a safe call, so the Task always carries them. Their code string is still null
     * whenever the enumeration's value is null, while _status or _intent keeps the Element.
     * priority and the other optional primitives use ?. throughout, so an absent field leaves both
     * the value and its Element null. For example, a Task with no priority and no notes yields
     * priority = null, _priority = null and note = null.
     */
    fun fromModel(model: Task): TaskSurrogate =
      TaskSurrogate(
          id = model.id,
          meta = model.meta,
          implicitRules = model.implicitRules?.value,
          _implicitRules= model.implicitRules?.toElement(),
          language = model.language?.value,
          _language= model.language?.toElement(),
          text = model.text,
          contained = model.contained.takeIf { it.isNotEmpty() },
          extension = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
          identifier = model.identifier.takeIf { it.isNotEmpty() },
          instantiatesCanonical = model.instantiatesCanonical?.value,
          _instantiatesCanonical = model.instantiatesCanonical?.toElement(),
          instantiatesUri = model.instantiatesUri?.value,
          _instantiatesUri = model.instantiatesUri?.toElement(),
          basedOn = model.basedOn.takeIf { it.isNotEmpty() },
          groupIdentifier = model.groupIdentifier,
          partOf = model.partOf.takeIf { it.isNotEmpty() },
          status = model.status.value?.code,
          _status = model.status.toElement(),
          statusReason = model.statusReason,
          businessStatus = model.businessStatus,
          intent = model.intent.value?.code,
          _intent = model.intent.toElement(),
          priority = model.priority?.value?.code,
          _priority = model.priority?.toElement(),
          code = model.code,
          description = model.description?.value,
          _description = model.description?.toElement(),
          focus = model.focus,
          `for` = model.`for`,
          encounter = model.encounter,
          executionPeriod = model.executionPeriod,
          authoredOn = model.authoredOn?.value?.toString(),
          _authoredOn = model.authoredOn?.toElement(),
          lastModified = model.lastModified?.value?.toString(),
          _lastModified = model.lastModified?.toElement(),
          requester = model.requester,
          performerType = model.performerType.takeIf { it.isNotEmpty() },
          owner = model.owner,
          location = model.location,
          reasonCode = model.reasonCode,
          reasonReference = model.reasonReference,
          insurance = model.insurance.takeIf { it.isNotEmpty() },
          note = model.note.takeIf { it.isNotEmpty() },
          relevantHistory = model.relevantHistory.takeIf { it.isNotEmpty() },
          restriction = model.restriction,
          input = model.input.takeIf { it.isNotEmpty() },
          output = model.output.takeIf { it.isNotEmpty() },
      )
  }
  
  // Rebuilds the Task by pairing each value with its underscore Element through the matching
  // type's of factory. status and intent are forced with !!, so a surrogate missing either code
  // string throws NullPointerException here, and these two fields are required for conversion.
  // priority is only rebuilt when its code string is present: with priority null, the result's
  // priority is null whatever _priority holds. Every list falls back to emptyList(), so the
  // resulting Task never holds a null list. The authoredOn and lastModified strings, null or not,
  // are passed straight to FhirDateTime.fromString before being wrapped with their Elements.
  fun toModel(): Task =
    Task(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList() ,
      extension = extension ?: emptyList() ,
      modifierExtension = modifierExtension ?: emptyList() ,
      identifier = identifier ?: emptyList() ,
      instantiatesCanonical = Canonical.of(instantiatesCanonical, _instantiatesCanonical),
      instantiatesUri = Uri.of(instantiatesUri, _instantiatesUri),
      basedOn = basedOn ?: emptyList() ,
      groupIdentifier = groupIdentifier,
      partOf = partOf ?: emptyList() ,
      status = Enumeration.of(Task.TaskStatus.fromCode(status!!), _status),
      statusReason = statusReason,
      businessStatus = businessStatus,
      intent = Enumeration.of(Task.TaskIntent.fromCode(intent!!), _intent),
      priority = priority?.let{ Enumeration.of(Task.RequestPriority.fromCode(it), _priority) },
      code = code,
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      focus = focus,
      `for` = `for`,
      encounter = encounter,
      executionPeriod = executionPeriod,
      authoredOn = DateTime.of(FhirDateTime.fromString(authoredOn), _authoredOn),
      lastModified = DateTime.of(FhirDateTime.fromString(lastModified), _lastModified),
      requester = requester,
      performerType = performerType ?: emptyList() ,
      owner = owner,
      location = location,
      reasonCode = reasonCode,
      reasonReference = reasonReference,
      insurance = insurance ?: emptyList() ,
      note = note ?: emptyList() ,
      relevantHistory = relevantHistory ?: emptyList() ,
      restriction = restriction,
      input = input ?: emptyList() ,
      output = output ?: emptyList() ,
    )
}
