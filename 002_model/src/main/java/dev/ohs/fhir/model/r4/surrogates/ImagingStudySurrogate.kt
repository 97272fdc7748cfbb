/*
 * Converts an ImagingStudy to and from a flat shape that kotlinx.serialization can encode.
 * fromModel splits each primitive wrapper into a plain value field and an underscore-prefixed
 * Element field taken from toElement, and it turns each empty list into null. toModel joins each
 * pair again through the matching wrapper's of factory and turns each null list back into an empty
 * one. Nested types are encoded by the serializers named in the annotations, which are also
 * applied to list element types. A field added to ImagingStudy must be mapped in both methods, or
 * it is lost on the round trip.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.ImagingStudy
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.UnsignedInt
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.ImagingStudySeriesSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null except subject, which has no default, so kotlinx.serialization
 * rejects input that lacks a subject field with a missing-field error. Pairs such as status and
 * _status must stay in step, because toModel reads both halves of a pair together and fromModel
 * writes both together.
 */
@Serializable
internal data class ImagingStudySurrogate(

    var id: String? = null,

    @Serializable(with = MetaSerializer::class)
    var meta: Meta? = null,

    var implicitRules: String? = null,

    @Serializable
    var _implicitRules: Element? = null,

    var language: String? = null,

    @Serializable
    var _language: Element? = null,

    @Serializable(with = NarrativeSerializer::class)
    var text: Narrative? = null,

    var contained: List<Resource>? = null,

    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

    var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,

    var status: String? = null,

    @Serializable
    var _status: Element? = null,

    var modality: List<@Serializable(with = CodingSerializer::class) Coding>? = null,

    @Serializable(with = ReferenceSerializer::class)
    var subject: Reference,

    @Serializable(with = ReferenceSerializer::class)
    var encounter: Reference? = null,

    var started: String? = null,

    @Serializable
    var _started: Element? = null,

    var basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,

    @Serializable(with = ReferenceSerializer::class)
    var referrer: Reference? = null,

    var interpreter: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,

    var endpoint: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,

    var numberOfSeries: Int? = null,

    @Serializable
    var _numberOfSeries: Element? = null,

    var numberOfInstances: Int? = null,

    @Serializable
    var _numberOfInstances: Element? = null,

    @Serializable(with = ReferenceSerializer::class)
    var procedureReference: Reference? = null,

    var procedureCode: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,

    @Serializable(with = ReferenceSerializer::class)
    var location: Reference? = null,

    var reasonCode: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,

    var reasonReference: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,

    var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,

    var description: String? = null,

    @Serializable
    var _description: Element? = null,

    var series: List<@Serializable(with = ImagingStudySeriesSerializer::class) ImagingStudy.Series>? = null,

    ) {

    // Builds the domain object by passing each value and Element pair to the matching wrapper's of
    // factory, and by replacing each absent list with an empty list. Precondition: status must be
    // set, because the !! throws a NullPointerException when it is null, even if _status holds
    // data. The started text is parsed by FhirDateTime.fromString, which here reads the text that
    // fromModel writes with toString.
    fun toModel(): ImagingStudy {

        // For example, a surrogate with extension = null and subject set yields a model whose
        // extension is an empty list. description needs the qualified
        // dev.ohs.fhir.model.r4.String, because a bare String in this file names kotlin.String, as
        // the property types do.
        return ImagingStudy(
            id = this.id,
            meta = this.meta,
            implicitRules = Uri.of(this.implicitRules, this._implicitRules),
            language = Code.of(this.language, this._language),
            text = this.text,
            contained = this.contained ?: emptyList(),
            extension = this.extension ?: emptyList(),
            modifierExtension = this.modifierExtension ?: emptyList(),
            identifier = this.identifier ?: emptyList(),
            status = Enumeration.of(ImagingStudy.ImagingStudyStatus.fromCode(this.status!!), this._status),
            modality = this.modality ?: emptyList(),
            subject = this.subject,
            encounter = this.encounter,
            started = DateTime.of(FhirDateTime.fromString(this.started), this._started),
            basedOn = this.basedOn ?: emptyList(),
            referrer = this.referrer,
            interpreter = this.interpreter ?: emptyList(),
            endpoint = this.endpoint ?: emptyList(),
            numberOfSeries = UnsignedInt.of(this.numberOfSeries, this._numberOfSeries),
            numberOfInstances = UnsignedInt.of(this.numberOfInstances, this._numberOfInstances),
            procedureReference = this.procedureReference,
            procedureCode = this.procedureCode ?: emptyList(),
            location = this.location,
            reasonCode = this.reasonCode ?: emptyList(),
            reasonReference = this.reasonReference ?: emptyList(),
            note = this.note ?: emptyList(),
            description = dev.ohs.fhir.model.r4.String.of(this.description, this._description),
            series = this.series ?: emptyList()
        )
    }

    // Holds the reverse mapping so it can be called without a surrogate instance, as in
    // ImagingStudySurrogate.fromModel(model).
    companion object {

        /**
         * Flattens a model so that each optional primitive wrapper gives its value and its
         * toElement result to two fields, and both are null when the wrapper is null. status is
         * read without a safe call, so the model's status wrapper is always present here, but its
         * value may be null, which leaves status null while _status is still set.
         */
        fun fromModel(model: ImagingStudy): ImagingStudySurrogate {

            // Each list maps empty to null, so a model with no identifiers gives identifier =
            // null, and toModel turns that back into an empty list. A non-empty list is passed
            // through as the same reference rather than copied.
            return ImagingStudySurrogate(
                id = model.id,
                meta = model.meta,
                implicitRules = model.implicitRules?.let { it.value },
                _implicitRules = model.implicitRules?.toElement(),
                language = model.language?.let { it.value },
                _language = model.language?.toElement(),
                text = model.text,
                contained = if (model.contained.isEmpty()) null else model.contained,
                extension = if (model.extension.isEmpty()) null else model.extension,
                modifierExtension = if (model.modifierExtension.isEmpty()) null else model.modifierExtension,
                identifier = if (model.identifier.isEmpty()) null else model.identifier,
                status = model.status.value?.let { it.code },
                _status = model.status.toElement(),
                modality = if (model.modality.isEmpty()) null else model.modality,
                subject = model.subject,
                encounter = model.encounter,
                started = model.started?.value?.toString(),
                _started = model.started?.toElement(),
                basedOn = if (model.basedOn.isEmpty()) null else model.basedOn,
                referrer = model.referrer,
                interpreter = if (model.interpreter.isEmpty()) null else model.interpreter,
                endpoint = if (model.endpoint.isEmpty()) null else model.endpoint,
                numberOfSeries = model.numberOfSeries?.let { it.value },
                _numberOfSeries = model.numberOfSeries?.toElement(),
                numberOfInstances = model.numberOfInstances?.let { it.value },
                _numberOfInstances = model.numberOfInstances?.toElement(),
                procedureReference = model.procedureReference,
                procedureCode = if (model.procedureCode.isEmpty()) null else model.procedureCode,
                location = model.location,
                reasonCode = if (model.reasonCode.isEmpty()) null else model.reasonCode,
                reasonReference = if (model.reasonReference.isEmpty()) null else model.reasonReference,
                note = if (model.note.isEmpty()) null else model.note,
                description = model.description?.let { it.value },
                _description = model.description?.toElement(),
                series = if (model.series.isEmpty()) null else model.series,
            )
        }
    }
}
