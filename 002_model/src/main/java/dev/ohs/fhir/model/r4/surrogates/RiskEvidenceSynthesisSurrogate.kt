/*
 * Holds a flat, serializable form of a RiskEvidenceSynthesis resource and converts it to and from
 * the model type. Each primitive field is split into a plain value (such as a String) and an
 * Element held under the same name with a leading underscore, so that the value and its element
 * data can be encoded as separate properties. toModel joins each pair back into one typed wrapper
 * and parses the date strings. fromModel splits the wrappers apart again. Lists are nullable here
 * but non-null in the model: empty model lists become null, and null lists become empty lists on
 * the way back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ContactDetail
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.RelatedArtifact
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.RiskEvidenceSynthesis
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4.serializers.RelatedArtifactSerializer
import dev.ohs.fhir.model.r4.serializers.RiskEvidenceSynthesisCertaintySerializer
import dev.ohs.fhir.model.r4.serializers.RiskEvidenceSynthesisRiskEstimateSerializer
import dev.ohs.fhir.model.r4.serializers.RiskEvidenceSynthesisSampleSizeSerializer
import dev.ohs.fhir.model.r4.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r4.terminologies.PublicationStatus

import kotlinx.serialization.Serializable

/**
 * Every property except population and outcome has a null default, so decoding succeeds when any
 * of the others is absent. Those two have no default, so the generated serializer treats them as
 * required and fails to decode input that lacks either one. status defaults to null like the rest,
 * but toModel needs it to be set, because it applies !! to this.status before looking up the code.
 * Complex values such as meta, text, effectivePeriod, sampleSize and riskEstimate are named with
 * an explicit serializer. The list element types are annotated one by one, so each item uses the
 * same serializer as the single-valued fields of that type.
 */
@Serializable
public data class RiskEvidenceSynthesisSurrogate(
    public var id: String? = null,
    @Serializable(with = MetaSerializer::class)
    public var meta: Meta? = null,
    public var implicitRules: String? = null,
    public var _implicitRules: Element? = null,
    public var language: String? = null,
    public var _language: Element? = null,
    @Serializable(with = NarrativeSerializer::class)
    public var text: Narrative? = null,
    public var contained: List<Resource>? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var url: String? = null,
    public var _url: Element? = null,
    public var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
    public var version: String? = null,
    public var _version: Element? = null,
    public var name: String? = null,
    public var _name: Element? = null,
    public var title: String? = null,
    public var _title: Element? = null,
    public var status: String? = null,
    public var _status: Element? = null,
    public var date: String? = null,
    public var _date: Element? = null,
    public var publisher: String? = null,
    public var _publisher: Element? = null,
    public var contact: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
    public var description: String? = null,
    public var _description: Element? = null,
    public var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
    public var useContext: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? = null,
    public var jurisdiction: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    public var copyright: String? = null,
    public var _copyright: Element? = null,
    public var approvalDate: String? = null,
    public var _approvalDate: Element? = null,
    public var lastReviewDate: String? = null,
    public var _lastReviewDate: Element? = null,
    @Serializable(with = PeriodSerializer::class)
    public var effectivePeriod: Period? = null,
    public var topic: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    public var author: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
    public var editor: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
    public var reviewer: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
    public var endorser: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
    public var relatedArtifact: List<@Serializable(with = RelatedArtifactSerializer::class) RelatedArtifact>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    public var synthesisType: CodeableConcept? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    public var studyType: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class)
    public var population: Reference,
    @Serializable(with = ReferenceSerializer::class)
    public var exposure: Reference? = null,
    @Serializable(with = ReferenceSerializer::class)
    public var outcome: Reference,
    @Serializable(with = RiskEvidenceSynthesisSampleSizeSerializer::class)
    public var sampleSize: RiskEvidenceSynthesis.SampleSize? = null,
    @Serializable(with = RiskEvidenceSynthesisRiskEstimateSerializer::class)
    public var riskEstimate: RiskEvidenceSynthesis.RiskEstimate? = null,
    public var certainty: List<@Serializable(with = RiskEvidenceSynthesisCertaintySerializer::class) RiskEvidenceSynthesis.Certainty>? = null,
) {
    // Builds the model by pairing each primitive value with its underscore Element through the
    // wrapper type's of factory: Uri, Code, Markdown, the FHIR String type, DateTime and Date. The
    // FHIR String type is written out in full because the bare name String in this file means
    // Kotlin's String, which the surrogate fields use. date, approvalDate and lastReviewDate are
    // parsed from text by FhirDateTime.fromString and FhirDate.fromString before they are wrapped.
    // status is looked up with PublicationStatus.fromCode and so needs a non-null code. Every list
    // falls back to emptyList() when it is null. For example, a surrogate decoded without note
    // gives a model whose note is [], while [a] stays [a]. Complex fields such as population,
    // outcome and certainty items are passed through unchanged.
    public fun toModel(): RiskEvidenceSynthesis = RiskEvidenceSynthesis(
        id = this.id,
        meta = this.meta,
        implicitRules = Uri.of(value = this.implicitRules, element = this._implicitRules),
        language = Code.of(value = this.language, element = this._language),
        text = this.text,
        contained = this.contained ?: emptyList(),
        extension = this.extension ?: emptyList(),
        modifierExtension = this.modifierExtension ?: emptyList(),
        url = Uri.of(value = this.url, element = this._url),
        identifier = this.identifier ?: emptyList(),
        version = dev.ohs.fhir.model.r4.String.of(value = this.version, element = this._version),
        name = dev.ohs.fhir.model.r4.String.of(value = this.name, element = this._name),
        title = dev.ohs.fhir.model.r4.String.of(value = this.title, element = this._title),
        status = Enumeration.of(value = PublicationStatus.fromCode(code = this.status!!), element = this._status),
        date = DateTime.of(value = FhirDateTime.fromString(value = this.date), element = this._date),
        publisher = dev.ohs.fhir.model.r4.String.of(value = this.publisher, element = this._publisher),
        contact = this.contact ?: emptyList(),
        description = Markdown.of(value = this.description, element = this._description),
        note = this.note ?: emptyList(),
        useContext = this.useContext ?: emptyList(),
        jurisdiction = this.jurisdiction ?: emptyList(),
        copyright = Markdown.of(value = this.copyright, element = this._copyright),
        approvalDate = Date.of(
            value = FhirDate.fromString(value = this.approvalDate),
            element = this._approvalDate,
        ),
        lastReviewDate = Date.of(
            value = FhirDate.fromString(value = this.lastReviewDate),
            element = this._lastReviewDate,
        ),
        effectivePeriod = this.effectivePeriod,
        topic = this.topic ?: emptyList(),
        author = this.author ?: emptyList(),
        editor = this.editor ?: emptyList(),
        reviewer = this.reviewer ?: emptyList(),
        endorser = this.endorser ?: emptyList(),
        relatedArtifact = this.relatedArtifact ?: emptyList(),
        synthesisType = this.synthesisType,
        studyType = this.studyType,
        population = this.population,
        exposure = this.exposure,
        outcome = this.outcome,
        sampleSize = this.sampleSize,
        riskEstimate = this.riskEstimate,
        certainty = this.certainty ?: emptyList(),
    )

    // The companion object holds the reverse conversion, so callers can write
    // RiskEvidenceSynthesisSurrogate.fromModel(model) without first having a surrogate instance.
    public companion object {
        // Flattens a model into a surrogate and mirrors toModel field for field. Each optional
        // primitive wrapper gives its inner value to the plain field and its toElement() result to
        // the underscore field. Both become null when the wrapper itself is null. status is
        // reached without a safe call because the model declares it non-null, yet its code can
        // still come out null when status.value is null. Dates become text through toString on the
        // wrapped value, and fromString reads that text back in toModel. Each list goes through
        // takeUnless { it.isEmpty() }, so an empty list is stored as null rather than []. For
        // example, topic = [] becomes null, and topic = [c] stays [c]. Through this, a model
        // round-trips to equal lists even though the surrogate never holds an empty one.
        public fun fromModel(model: RiskEvidenceSynthesis): RiskEvidenceSynthesisSurrogate =
            RiskEvidenceSynthesisSurrogate(
                id = model.id,
                meta = model.meta,
                implicitRules = model.implicitRules?.value,
                _implicitRules = model.implicitRules?.toElement(),
                language = model.language?.value,
                _language = model.language?.toElement(),
                text = model.text,
                contained = model.contained.takeUnless { it.isEmpty() },
                extension = model.extension.takeUnless { it.isEmpty() },
                modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
                url = model.url?.value,
                _url = model.url?.toElement(),
                identifier = model.identifier.takeUnless { it.isEmpty() },
                version = model.version?.value,
                _version = model.version?.toElement(),
                name = model.name?.value,
                _name = model.name?.toElement(),
                title = model.title?.value,
                _title = model.title?.toElement(),
                status = model.status.value?.code,
                _status = model.status.toElement(),
                date = model.date?.value?.toString(),
                _date = model.date?.toElement(),
                publisher = model.publisher?.value,
                _publisher = model.publisher?.toElement(),
                contact = model.contact.takeUnless { it.isEmpty() },
                description = model.description?.value,
                _description = model.description?.toElement(),
                note = model.note.takeUnless { it.isEmpty() },
                useContext = model.useContext.takeUnless { it.isEmpty() },
                jurisdiction = model.jurisdiction.takeUnless { it.isEmpty() },
                copyright = model.copyright?.value,
                _copyright = model.copyright?.toElement(),
                approvalDate = model.approvalDate?.value?.toString(),
                _approvalDate = model.approvalDate?.toElement(),
                lastReviewDate = model.lastReviewDate?.value?.toString(),
                _lastReviewDate = model.lastReviewDate?.toElement(),
                effectivePeriod = model.effectivePeriod,
                topic = model.topic.takeUnless { it.isEmpty() },
                author = model.author.takeUnless { it.isEmpty() },
                editor = model.editor.takeUnless { it.isEmpty() },
                reviewer = model.reviewer.takeUnless { it.isEmpty() },
                endorser = model.endorser.takeUnless { it.isEmpty() },
                relatedArtifact = model.relatedArtifact.takeUnless { it.isEmpty() },
                synthesisType = model.synthesisType,
                studyType = model.studyType,
                population = model.population,
                exposure = model.exposure,
                outcome = model.outcome,
                sampleSize = model.sampleSize,
                riskEstimate = model.riskEstimate,
                certainty = model.certainty.takeUnless { it.isEmpty() },
            )
    }
}
