/*
 * Holds the flat, serializer-facing form of an ArtifactAssessment resource and converts it to and
 * from the model class. Each primitive field is carried as a raw string plus an
 * underscore-prefixed Element, matching the FHIR JSON split between a value and its id and
 * extensions. The model joins each pair back into one typed primitive. JSON is decoded into this
 * class first and toModel then builds the model; on write, fromModel flattens the model here
 * before encoding. The two methods mirror each other field by field, so a field added to one needs
 * its counterpart in the other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ArtifactAssessmentContentSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer

import kotlinx.serialization.Serializable

/**
 * Every property except artifact defaults to null, so kotlinx.serialization treats those as
 * optional. Artifact has no default, so decoding JSON that lacks it fails with a missing-field
 * error. Nested types use the serializers named in their annotations rather than their default
 * ones.
 */
@Serializable
data class ArtifactAssessmentSurrogate(
    var id: String? = null,
    @Serializable(with = dev.ohs.fhir.model.r5.serializers.MetaSerializer::class)
    var meta: dev.ohs.fhir.model.r5.Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: dev.ohs.fhir.model.r5.Element? = null,
    var language: String? = null,
    var _language: dev.ohs.fhir.model.r5.Element? = null,
    @Serializable(with = dev.ohs.fhir.model.r5.serializers.NarrativeSerializer::class)
    var text: dev.ohs.fhir.model.r5.Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) dev.ohs.fhir.model.r5.Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) dev.ohs.fhir.model.r5.Extension>? = null,
    var identifier: List<@Serializable(with = IdentifierSerializer::class) dev.ohs.fhir.model.r5.Identifier>? = null,
    var title: String? = null,
    var _title: dev.ohs.fhir.model.r5.Element? = null,
    @Serializable(with = dev.ohs.fhir.model.r5.serializers.ArtifactAssessmentCiteAsSerializer::class)
    var citeAs: dev.ohs.fhir.model.r5.ArtifactAssessment.CiteAs? = null,
    var date: String? = null,
    var _date: dev.ohs.fhir.model.r5.Element? = null,
    var copyright: String? = null,
    var _copyright: dev.ohs.fhir.model.r5.Element? = null,
    var approvalDate: String? = null,
    var _approvalDate: dev.ohs.fhir.model.r5.Element? = null,
    var lastReviewDate: String? = null,
    var _lastReviewDate: dev.ohs.fhir.model.r5.Element? = null,
    @Serializable(with = dev.ohs.fhir.model.r5.serializers.ArtifactAssessmentArtifactSerializer::class)
    var artifact: dev.ohs.fhir.model.r5.ArtifactAssessment.Artifact,
    var content: List<@Serializable(with = ArtifactAssessmentContentSerializer::class) dev.ohs.fhir.model.r5.ArtifactAssessment.Content>? = null,
    var workflowStatus: String? = null,
    var _workflowStatus: dev.ohs.fhir.model.r5.Element? = null,
    var disposition: String? = null,
    var _disposition: dev.ohs.fhir.model.r5.Element? = null,
) {
    // Rebuilds the model by pairing each raw value with its underscore Element through that type's
    // of factory. Date strings are parsed by FhirDateTime or FhirDate first. Absent lists become
    // empty lists through orEmpty, since the model takes non-null lists.
    fun toModel(): dev.ohs.fhir.model.r5.ArtifactAssessment {
        // The id, meta, text, citeAs and artifact fields need no pairing and are passed through as
        // they are.
        return dev.ohs.fhir.model.r5.ArtifactAssessment(
            id = this.id,
            meta = this.meta,
            implicitRules = Uri.of(this.implicitRules, this._implicitRules),
            language = Code.of(this.language, this._language),
            text = this.text,
            contained = this.contained.orEmpty(),
            extension = this.extension.orEmpty(),
            modifierExtension = this.modifierExtension.orEmpty(),
            identifier = this.identifier.orEmpty(),
            title = dev.ohs.fhir.model.r5.String.of(this.title, this._title),
            citeAs = this.citeAs,
            date = DateTime.of(FhirDateTime.fromString(this.date), this._date),
            copyright = Markdown.of(this.copyright, this._copyright),
            approvalDate = Date.of(FhirDate.fromString(this.approvalDate), this._approvalDate),
            lastReviewDate = Date.of(FhirDate.fromString(this.lastReviewDate), this._lastReviewDate),
            artifact = this.artifact,
            content = this.content.orEmpty(),
            workflowStatus = this.workflowStatus?.let { dev.ohs.fhir.model.r5.Enumeration.of(value = dev.ohs.fhir.model.r5.ArtifactAssessment.ArtifactAssessmentWorkflowStatus.fromCode(it), element = this._workflowStatus) },
            disposition = this.disposition?.let { dev.ohs.fhir.model.r5.Enumeration.of(value = dev.ohs.fhir.model.r5.ArtifactAssessment.ArtifactAssessmentDisposition.fromCode(it), element = this._disposition) },
        )
    }

    // Keeps fromModel callable on the class itself, without an instance, as the reverse of
    // toModel.
    companion object {
        /**
         * Flattens a model into this form. Each typed primitive is split into its value, with
         * dates turned into strings by toString, and its toElement() result for the underscore
         * field. Enumerations contribute their code string. Empty lists become null through
         * takeIf, the reverse of orEmpty in toModel, so a model with no identifiers gives
         * identifier = null rather than an empty list.
         */
        fun fromModel(model: dev.ohs.fhir.model.r5.ArtifactAssessment): ArtifactAssessmentSurrogate {
            // The two enumerations come back through fromCode in toModel, so the code string
            // written here must be one that fromCode accepts for a round trip to give the same
            // value.
            return ArtifactAssessmentSurrogate(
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
                title = model.title?.value,
                _title = model.title?.toElement(),
                citeAs = model.citeAs,
                date = model.date?.value?.toString(),
                _date = model.date?.toElement(),
                copyright = model.copyright?.value,
                _copyright = model.copyright?.toElement(),
                approvalDate = model.approvalDate?.value?.toString(),
                _approvalDate = model.approvalDate?.toElement(),
                lastReviewDate = model.lastReviewDate?.value?.toString(),
                _lastReviewDate = model.lastReviewDate?.toElement(),
                artifact = model.artifact,
                content = model.content.takeIf { it.isNotEmpty() },
                workflowStatus = model.workflowStatus?.value?.code,
                _workflowStatus = model.workflowStatus?.toElement(),
                disposition = model.disposition?.value?.code,
                _disposition = model.disposition?.toElement(),
            )
        }
    }
}
