/*
 * Converts the Goal resource to and from a flat, kotlinx-serializable shape and back. Each FHIR
 * primitive in Goal is split here into a plain value field and an underscore-prefixed Element
 * field that carries that value's own metadata. toModel rejoins each pair into one primitive
 * wrapper and turns absent lists into empty ones. fromModel does the reverse and maps empty lists
 * to null. Nested types are encoded by the serializers named in the field annotations. No state is
 * shared between calls, and the two directions can be used in either order.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Goal
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.GoalStartSerializer
import dev.ohs.fhir.model.r5.serializers.GoalTargetSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * The per-element serializer annotations select the encoder for nested FHIR types, and contained
 * keeps the default one for Resource. description and subject are the only properties without
 * defaults, so kotlinx.serialization rejects input that lacks either of them. All the other fields
 * may be missing and become null.
 */
@Serializable
data class GoalSurrogate(
    var id : String ? = null,
    @Serializable(with = MetaSerializer::class) var meta : Meta ? = null,
    var implicitRules : String ? = null,
    var _implicitRules : Element ? = null,
    var language : String ? = null,
    var _language : Element ? = null,
    @Serializable(with = NarrativeSerializer::class) var text : Narrative ? = null,
    var contained : List<Resource> ? = null,
    var extension : List<@Serializable(with = ExtensionSerializer::class) Extension> ? = null,
    var modifierExtension : List<@Serializable(with = ExtensionSerializer::class) Extension> ? = null,
    var identifier : List<@Serializable(with = IdentifierSerializer::class) Identifier> ? = null,
    var lifecycleStatus : String ? = null,
    var _lifecycleStatus : Element ? = null,
    @Serializable(with = CodeableConceptSerializer::class) var achievementStatus : CodeableConcept ? = null,
    var category : List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept> ? = null,
    var continuous : Boolean ? = null,
    var _continuous : Element ? = null,
    @Serializable(with = CodeableConceptSerializer::class) var priority : CodeableConcept ? = null,
    @Serializable(with = CodeableConceptSerializer::class) var description : CodeableConcept,
    @Serializable(with = ReferenceSerializer::class) var subject : Reference,
    @Serializable(with = GoalStartSerializer::class) var start : Goal.Start ? = null,
    var target : List<@Serializable(with = GoalTargetSerializer::class) Goal.Target> ? = null,
    var statusDate : String ? = null,
    var _statusDate : Element ? = null,
    var statusReason : String ? = null,
    var _statusReason : Element ? = null,
    @Serializable(with = ReferenceSerializer::class) var source : Reference ? = null,
    var addresses : List<@Serializable(with = ReferenceSerializer::class) Reference> ? = null,
    var note : List<@Serializable(with = AnnotationSerializer::class) Annotation> ? = null,
    var outcome : List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference> ? = null
) {
    // Builds a Goal by pairing each primitive value with its underscore Element through the
    // wrapper's of factory. Complex fields such as meta, text, priority, start and source pass
    // through unchanged. Each null list becomes emptyList(), so a surrogate with note = null
    // yields a Goal whose note is empty.
    fun toModel() : Goal {
        // lifecycleStatus is force-unwrapped before fromCode, so a surrogate without
        // lifecycleStatus makes this call throw. statusDate is parsed by FhirDate.fromString
        // before it is paired with _statusDate.
        return Goal(
            id = id,
            meta = meta,
            implicitRules = Uri.of(implicitRules, _implicitRules),
            language = Code.of(language, _language),
            text = text,
            contained = contained ?: emptyList(),
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            identifier = identifier ?: emptyList(),
            lifecycleStatus = Enumeration.of(Goal.GoalLifecycleStatus.fromCode(lifecycleStatus!!), _lifecycleStatus),
            achievementStatus = achievementStatus,
            category = category ?: emptyList(),
            continuous = dev.ohs.fhir.model.r5.Boolean.of(continuous, _continuous),
            priority = priority,
            description = description,
            subject = subject,
            start = start,
            target = target ?: emptyList(),
            statusDate = Date.of(FhirDate.fromString(statusDate), _statusDate),
            statusReason = dev.ohs.fhir.model.r5.String.of(statusReason, _statusReason),
            source = source,
            addresses = addresses ?: emptyList(),
            note = note ?: emptyList(),
            outcome = outcome ?: emptyList()
        )
    }

    // Holds the model-to-surrogate direction, so callers can convert a Goal without already having
    // a surrogate instance.
    companion object {
        /**
         * Copies a Goal into surrogate form, so it is the counterpart of toModel for the data
         * shown here. An empty list becomes null and a non-empty list is kept as it is. A note
         * list with zero entries becomes null here, and toModel turns it back into an empty list.
         */
        fun fromModel(model : Goal) : GoalSurrogate {
            // For each optional primitive, the value and its toElement result are read separately
            // into the paired fields, and both stay null when the primitive is absent.
            // lifecycleStatus is read without a safe call, yet its code is still null when the
            // enumeration holds no value. statusDate goes back to text through toString on the
            // FhirDate value.
            return GoalSurrogate(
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
                lifecycleStatus = model.lifecycleStatus.value?.code,
                _lifecycleStatus = model.lifecycleStatus.toElement(),
                achievementStatus = model.achievementStatus,
                category = model.category.ifEmpty { null },
                continuous = model.continuous?.value,
                _continuous = model.continuous?.toElement(),
                priority = model.priority,
                description = model.description,
                subject = model.subject,
                start = model.start,
                target = model.target.ifEmpty { null },
                statusDate = model.statusDate?.value?.toString(),
                _statusDate = model.statusDate?.toElement(),
                statusReason = model.statusReason?.value,
                _statusReason = model.statusReason?.toElement(),
                source = model.source,
                addresses = model.addresses.ifEmpty { null },
                note = model.note.ifEmpty { null },
                outcome = model.outcome.ifEmpty { null }
            )
        }
    }
}
