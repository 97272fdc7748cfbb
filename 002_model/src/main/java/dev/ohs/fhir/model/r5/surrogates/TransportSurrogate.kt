/*
 * Converts the Transport model to and from a flat shape that kotlinx.serialization can encode and
 * decode. Each primitive field of the model is split into two properties: one holds the raw string
 * and one, with an underscore prefix, holds its Element (the extensions and id of that primitive).
 * fromModel flattens a Transport into this shape and toModel rebuilds one from it. An empty model
 * list becomes null here, and a null list here becomes an empty list in the model.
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
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Transport
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Every property except requestedLocation and currentLocation defaults to null, so decoding
 * succeeds when optional keys are missing. Those two have no default and are not nullable, so
 * input that lacks either one fails to decode. Properties typed as model classes, such as Meta,
 * Reference and Transport.Restriction, are passed through unchanged in both directions.
 */
@Serializable
internal data class TransportSurrogate (var id: String? = null,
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
	var statusReason: CodeableConcept? = null,
	var intent: String? = null,
	var _intent: Element? = null,
	var priority: String? = null,
	var _priority: Element? = null,
	var code: CodeableConcept? = null,
	var description: String? = null,
	var _description: Element? = null,
	var focus: Reference? = null,
	var `for`: Reference? = null,
	var encounter: Reference? = null,
	var completionTime: String? = null,
	var _completionTime: Element? = null,
	var authoredOn: String? = null,
	var _authoredOn: Element? = null,
	var lastModified: String? = null,
	var _lastModified: Element? = null,
	var requester: Reference? = null,
	var performerType: List<CodeableConcept>? = null,
	var owner: Reference? = null,
	var location: Reference? = null,
	var insurance: List<Reference>? = null,
	var note: List<Annotation>? = null,
	var relevantHistory: List<Reference>? = null,
	var restriction: Transport.Restriction? = null,
	var input: List<Transport.Input>? = null,
	var output: List<Transport.Output>? = null,
	var requestedLocation: Reference,
	var currentLocation: Reference,
	var reason: CodeableReference? = null,
	var history: Reference? = null,
) {
	// Each value string is rebuilt together with its underscore Element through the matching
	// type's of function. The three date fields are first parsed with FhirDateTime.fromString.
	// Status and priority become enumerations only when their code is present; otherwise the model
	// field is null. Intent is required: a null intent throws NullPointerException at the !!
	// before the Transport is built. Null lists turn into emptyList(), so for example a missing
	// note gives Transport.note equal to an empty list. In the description line the full package
	// path is written out because the bare name String would mean kotlin.String.
	fun toModel() = Transport (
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
		status = status ?.let{Enumeration.of(Transport.TransportStatus.fromCode(it), _status)},
		statusReason = statusReason,
		intent = Enumeration.of(Transport.TransportIntent.fromCode(intent!!), _intent),
		priority = priority ?.let{Enumeration.of(Transport.RequestPriority.fromCode(it), _priority)},
		code = code,
		description = dev.ohs.fhir.model.r5.String.of(description, _description),
		focus = focus,
		`for` = `for`,
		encounter = encounter,
		completionTime = DateTime.of(FhirDateTime.fromString(completionTime), _completionTime),
		authoredOn = DateTime.of(FhirDateTime.fromString(authoredOn), _authoredOn),
		lastModified = DateTime.of(FhirDateTime.fromString(lastModified), _lastModified),
		requester = requester,
		performerType = performerType ?: emptyList(),
		owner = owner,
		location = location,
		insurance = insurance ?: emptyList(),
		note = note ?: emptyList(),
		relevantHistory = relevantHistory ?: emptyList(),
		restriction = restriction,
		input = input ?: emptyList(),
		output = output ?: emptyList(),
		requestedLocation = requestedLocation,
		currentLocation = currentLocation,
		reason = reason,
		history = history,
	)
	// The factory sits in the companion object, so a surrogate can be built from a model without
	// first creating a surrogate instance.
	companion object {
		// This inverts toModel field by field. The value string and the Element are read from the
		// same model field, so absent optional primitives leave both properties null. Enumeration
		// codes come from value?.code, and date fields are rendered with toString. Intent is read
		// without a null check, because the model types it as non-null. ifEmpty { null } turns
		// empty lists into null, so they are left out of the encoded output. For example, a
		// Transport whose input list is empty gives input = null here, and toModel turns it back
		// into an empty list.
		fun fromModel(model: Transport) = TransportSurrogate (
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
			status = model.status?.value?.code,
			_status = model.status?.toElement(),
			statusReason = model.statusReason,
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
			completionTime = model.completionTime?.value?.toString(),
			_completionTime = model.completionTime?.toElement(),
			authoredOn = model.authoredOn?.value?.toString(),
			_authoredOn = model.authoredOn?.toElement(),
			lastModified = model.lastModified?.value?.toString(),
			_lastModified = model.lastModified?.toElement(),
			requester = model.requester,
			performerType = model.performerType.ifEmpty { null },
			owner = model.owner,
			location = model.location,
			insurance = model.insurance.ifEmpty { null },
			note = model.note.ifEmpty { null },
			relevantHistory = model.relevantHistory.ifEmpty { null },
			restriction = model.restriction,
			input = model.input.ifEmpty { null },
			output = model.output.ifEmpty { null },
			requestedLocation = model.requestedLocation,
			currentLocation = model.currentLocation,
			reason = model.reason,
			history = model.history,
		)
	}
}
