/*
 * Holds a Task resource in the flat shape that kotlinx.serialization reads and writes, and
 * converts between that shape and the Task model. Each primitive element is split into two
 * properties: a plain string or code under its own name, and an Element under the same name with a
 * leading underscore. The Element carries whatever else belongs to that value in the model, as
 * returned by toElement. A decoder first fills a TaskSurrogate and then calls toModel to build the
 * Task. Encoding runs the other way: fromModel flattens a Task, and the serializer writes the
 * result. Lists are nullable here and non-null in the model, so the two conversions map between
 * null and empty.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Task
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.TaskInputSerializer
import dev.ohs.fhir.model.r4b.serializers.TaskOutputSerializer
import dev.ohs.fhir.model.r4b.serializers.TaskRestrictionSerializer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input that leaves any of them out. Nested
 * types name their serializer in a per-property or per-element annotation, and contained resources
 * rely on the Resource serializer that the serialization module resolves. The property `for` is in
 * backticks because for is a Kotlin keyword.
 */
@Serializable
data class TaskSurrogate(
    var id: String? = null,
    @Serializable(with = MetaSerializer::class)
    var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    @Serializable(with = NarrativeSerializer::class)
    var text: Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
    var instantiatesCanonical: String? = null,
    var _instantiatesCanonical: Element? = null,
    var instantiatesUri: String? = null,
    var _instantiatesUri: Element? = null,
    var basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    @Serializable(with = IdentifierSerializer::class)
    var groupIdentifier: Identifier? = null,
    var partOf: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    var status: String? = null,
    var _status: Element? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var statusReason: CodeableConcept? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var businessStatus: CodeableConcept? = null,
    var intent: String? = null,
    var _intent: Element? = null,
    var priority: String? = null,
    var _priority: Element? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var code: CodeableConcept? = null,
    var description: String? = null,
    var _description: Element? = null,
    @Serializable(with = ReferenceSerializer::class)
    var focus: Reference? = null,
    @Serializable(with = ReferenceSerializer::class)
    var `for`: Reference? = null,
    @Serializable(with = ReferenceSerializer::class)
    var encounter: Reference? = null,
    @Serializable(with = PeriodSerializer::class)
    var executionPeriod: Period? = null,
    var authoredOn: String? = null,
    var _authoredOn: Element? = null,
    var lastModified: String? = null,
    var _lastModified: Element? = null,
    @Serializable(with = ReferenceSerializer::class)
    var requester: Reference? = null,
    var performerType: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    @Serializable(with = ReferenceSerializer::class)
    var owner: Reference? = null,
    @Serializable(with = ReferenceSerializer::class)
    var location: Reference? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var reasonCode: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class)
    var reasonReference: Reference? = null,
    var insurance: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
    var relevantHistory: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    @Serializable(with = TaskRestrictionSerializer::class)
    var restriction: Task.Restriction? = null,
    var input: List<@Serializable(with = TaskInputSerializer::class) Task.Input>? = null,
    var output: List<@Serializable(with = TaskOutputSerializer::class) Task.Output>? = null,
) {
    // Pairs each value string with its underscore Element through the matching wrapper's of
    // factory, and turns each null list into an empty list. The wrappers are Uri, Code, Canonical,
    // the model's own String type, DateTime and Enumeration. The status and intent properties are
    // dereferenced with !!, so they must be present. A surrogate without either one throws
    // NullPointerException here instead of returning a Task. Their codes are looked up with
    // fromCode before being wrapped. The date-time strings are first parsed by
    // FhirDateTime.fromString and then wrapped with their Elements. For example, a surrogate
    // decoded with basedOn absent holds null, and the Task gets an empty basedOn list.
    fun toModel(): Task =
        Task(
            id = id,
            meta = meta,
            implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
            language = Code.of(value = language, element = _language),
            text = text,
            contained = contained.orEmpty(),
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            identifier = identifier.orEmpty(),
            instantiatesCanonical =
                Canonical.of(value = instantiatesCanonical, element = _instantiatesCanonical),
            instantiatesUri = Uri.of(value = instantiatesUri, element = _instantiatesUri),
            basedOn = basedOn.orEmpty(),
            groupIdentifier = groupIdentifier,
            partOf = partOf.orEmpty(),
            status =
                Enumeration.of(value = Task.TaskStatus.fromCode(code = status!!), element = _status),
            statusReason = statusReason,
            businessStatus = businessStatus,
            intent = Enumeration.of(value = Task.TaskIntent.fromCode(code = intent!!), element = _intent),
            priority =
                priority?.let {
                    // Only runs when the priority string is non-null, so priority is optional
                    // where status and intent are not. If _priority is present but priority is
                    // null, toModel returns a null priority and does not read _priority.
                    Enumeration.of(value = Task.RequestPriority.fromCode(code = it), element = _priority)
                },
            code = code,
            description = dev.ohs.fhir.model.r4b.String.of(value = description, element = _description),
            focus = focus,
            `for` = `for`,
            encounter = encounter,
            executionPeriod = executionPeriod,
            authoredOn = DateTime.of(value = FhirDateTime.fromString(value = authoredOn), element = _authoredOn),
            lastModified = DateTime.of(value = FhirDateTime.fromString(value = lastModified), element = _lastModified),
            requester = requester,
            performerType = performerType.orEmpty(),
            owner = owner,
            location = location,
            reasonCode = reasonCode,
            reasonReference = reasonReference,
            insurance = insurance.orEmpty(),
            note = note.orEmpty(),
            relevantHistory = relevantHistory.orEmpty(),
            restriction = restriction,
            input = input.orEmpty(),
            output = output.orEmpty(),
        )

    // Holds the encoding direction, so a surrogate can be built from a Task without an existing
    // instance.
    companion object {
        // Reverses toModel field by field. Each wrapped primitive gives its value, or its enum
        // code, and its toElement result. takeIf(List<*>::isNotEmpty) turns every empty model list
        // back into null, the same as the property default. As a round trip, an absent note
        // decodes to null, toModel makes it an empty list, and fromModel makes it null again.
        // Status and intent are read with a plain dot, so the model always has them. Their value
        // can still be null, which leaves the code string null while _status or _intent still gets
        // the element. Date-times are written back with the FhirDateTime value's toString.
        fun fromModel(model: Task): TaskSurrogate =
            TaskSurrogate(
                id = model.id,
                meta = model.meta,
                implicitRules = model.implicitRules?.value,
                _implicitRules = model.implicitRules?.toElement(),
                language = model.language?.value,
                _language = model.language?.toElement(),
                text = model.text,
                contained = model.contained.takeIf(List<*>::isNotEmpty),
                extension = model.extension.takeIf(List<*>::isNotEmpty),
                modifierExtension = model.modifierExtension.takeIf(List<*>::isNotEmpty),
                identifier = model.identifier.takeIf(List<*>::isNotEmpty),
                instantiatesCanonical = model.instantiatesCanonical?.value,
                _instantiatesCanonical = model.instantiatesCanonical?.toElement(),
                instantiatesUri = model.instantiatesUri?.value,
                _instantiatesUri = model.instantiatesUri?.toElement(),
                basedOn = model.basedOn.takeIf(List<*>::isNotEmpty),
                groupIdentifier = model.groupIdentifier,
                partOf = model.partOf.takeIf(List<*>::isNotEmpty),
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
                performerType = model.performerType.takeIf(List<*>::isNotEmpty),
                owner = model.owner,
                location = model.location,
                reasonCode = model.reasonCode,
                reasonReference = model.reasonReference,
                insurance = model.insurance.takeIf(List<*>::isNotEmpty),
                note = model.note.takeIf(List<*>::isNotEmpty),
                relevantHistory = model.relevantHistory.takeIf(List<*>::isNotEmpty),
                restriction = model.restriction,
                input = model.input.takeIf(List<*>::isNotEmpty),
                output = model.output.takeIf(List<*>::isNotEmpty),
            )
    }
}
