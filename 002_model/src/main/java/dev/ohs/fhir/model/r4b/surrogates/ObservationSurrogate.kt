/*
 * Converts an Observation between its domain model and a flat serializable form that
 * kotlinx.serialization can read and write. The surrogate class holds each primitive twice, as a
 * plain value such as status and as an Element in the matching underscore field such as _status,
 * and holds collections as nullable lists. Decoding fills a surrogate and then calls toModel to
 * build the Observation. Encoding goes the other way: fromModel flattens the model into a
 * surrogate, which is then serialized. Complex fields are handed unchanged to their own
 * serializers named in the annotations.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Instant
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Observation
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ObservationComponentSerializer
import dev.ohs.fhir.model.r4b.serializers.ObservationEffectiveSerializer
import dev.ohs.fhir.model.r4b.serializers.ObservationReferenceRangeSerializer
import dev.ohs.fhir.model.r4b.serializers.ObservationValueSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Constructor parameters follow the JSON property names, so the generated serializer maps each
 * property to the field of the same name. Every field defaults to null except code, which has no
 * default. A document without code therefore fails to decode in the generated serializer, before
 * toModel runs. The per-element serializers on list items and single fields delegate those values
 * to the shared serializers for each data type.
 */
@Serializable
internal data class ObservationSurrogate(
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
    var basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    var partOf: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    var status: String? = null,
    var _status: Element? = null,

    var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,

    @Serializable(with = CodeableConceptSerializer::class)
    var code: CodeableConcept,

    @Serializable(with = ReferenceSerializer::class)
    var subject: Reference? = null,
    var focus: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    @Serializable(with = ReferenceSerializer::class)
    var encounter: Reference? = null,

    @Serializable(with = ObservationEffectiveSerializer::class)
    var effective: Observation.Effective? = null,

    var issued: String? = null,
    var _issued: Element? = null,

    var performer: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,

    @Serializable(with = ObservationValueSerializer::class)
    var value: Observation.Value? = null,

    @Serializable(with = CodeableConceptSerializer::class)
    var dataAbsentReason: CodeableConcept? = null,

    var interpretation: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,

    @Serializable(with = CodeableConceptSerializer::class)
    var bodySite: CodeableConcept? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var method: CodeableConcept? = null,

    @Serializable(with = ReferenceSerializer::class)
    var specimen: Reference? = null,
    @Serializable(with = ReferenceSerializer::class)
    var device: Reference? = null,

    var referenceRange: List<@Serializable(with = ObservationReferenceRangeSerializer::class) Observation.ReferenceRange>? = null,

    var hasMember: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    var derivedFrom: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    var component: List<@Serializable(with = ObservationComponentSerializer::class) Observation.Component>? = null,
) {
    // Builds the domain Observation by joining each split primitive back into one typed value:
    // Uri.of, Code.of, Enumeration.of and Instant.of each take the plain value together with its
    // underscore Element. Any list that was absent from the input becomes an empty list, so the
    // model never holds null collections.
    fun toModel(): Observation {
        // status is force-unwrapped before ObservationStatus.fromCode, so a surrogate with status
        // null throws NullPointerException even when _status is set. For example, status "final"
        // is looked up through fromCode and then wrapped with _status into an Enumeration.
        return Observation(
            id = id,
            meta = meta,
            implicitRules = Uri.of(implicitRules, _implicitRules),
            language = Code.of(language, _language),
            text = text,
            contained = contained ?: emptyList(),
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            identifier = identifier ?: emptyList(),
            basedOn = basedOn ?: emptyList(),
            partOf = partOf ?: emptyList(),
            status = Enumeration.of(Observation.ObservationStatus.fromCode(status!!), _status),
            category = category ?: emptyList(),
            code = code,
            subject = subject,
            focus = focus ?: emptyList(),
            encounter = encounter,
            effective = effective,
            issued = Instant.of(FhirDateTime.fromString(issued), _issued),
            performer = performer ?: emptyList(),
            value = value,
            dataAbsentReason = dataAbsentReason,
            interpretation = interpretation ?: emptyList(),
            note = note ?: emptyList(),
            bodySite = bodySite,
            method = method,
            specimen = specimen,
            device = device,
            referenceRange = referenceRange ?: emptyList(),
            hasMember = hasMember ?: emptyList(),
            derivedFrom = derivedFrom ?: emptyList(),
            component = component ?: emptyList(),
        )
    }

    // Holds the model-to-surrogate direction; it needs no instance state, so it can be called
    // before any surrogate exists.
    companion object {
        /**
         * Splits each typed primitive into its raw value and its Element through value and
         * toElement(), which is the reverse of toModel. Null-safe calls leave both halves null
         * when the model field is null. status is read without a safe call on the Enumeration
         * itself, so only its inner value may be null.
         */
        fun fromModel(model: Observation): ObservationSurrogate {
            // Each empty model list becomes null through ifEmpty, the same value as the field's
            // default. For example, an Observation with no identifiers gives identifier = null
            // here, and toModel turns that back into an empty list. issued is stored through
            // toString() of the model's date-time value, which toModel later reads with
            // FhirDateTime.fromString.
            return ObservationSurrogate(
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
                basedOn = model.basedOn.ifEmpty { null },
                partOf = model.partOf.ifEmpty { null },
                status = model.status.value?.code,
                _status = model.status.toElement(),
                category = model.category.ifEmpty { null },
                code = model.code,
                subject = model.subject,
                focus = model.focus.ifEmpty { null },
                encounter = model.encounter,
                effective = model.effective,
                issued = model.issued?.value?.toString(),
                _issued = model.issued?.toElement(),
                performer = model.performer.ifEmpty { null },
                value = model.value,
                dataAbsentReason = model.dataAbsentReason,
                interpretation = model.interpretation.ifEmpty { null },
                note = model.note.ifEmpty { null },
                bodySite = model.bodySite,
                method = model.method,
                specimen = model.specimen,
                device = model.device,
                referenceRange = model.referenceRange.ifEmpty { null },
                hasMember = model.hasMember.ifEmpty { null },
                derivedFrom = model.derivedFrom.ifEmpty { null },
                component = model.component.ifEmpty { null },
            )
        }
    }
}
