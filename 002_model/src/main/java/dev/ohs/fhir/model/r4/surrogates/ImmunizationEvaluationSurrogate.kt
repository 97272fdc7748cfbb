/*
 * Holds an ImmunizationEvaluation in a flat shape that kotlinx.serialization can encode, and
 * converts it to and from the model. Each FHIR primitive is kept as two fields: the raw value,
 * such as date, and its Element under the underscore-prefixed name, such as _date. toModel joins
 * each pair into one typed primitive, and fromModel splits it apart again. Complex fields such as
 * meta, patient or doseNumber pass through unchanged, using the serializers named in their
 * annotations. Lists are nullable here but never null in the model, so each direction maps between
 * null and empty.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.ImmunizationEvaluation
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.String as R4String
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.ImmunizationEvaluationDoseNumberSerializer
import dev.ohs.fhir.model.r4.serializers.ImmunizationEvaluationSeriesDosesSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [ImmunizationEvaluation], with primitive values and their elements kept apart.
 */
@Serializable()
data class ImmunizationEvaluationSurrogate(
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

    var status: String? = null,

    var _status: Element? = null,

    @Serializable(with = ReferenceSerializer::class)
    var patient: Reference,

    var date: String? = null,

    var _date: Element? = null,

    @Serializable(with = ReferenceSerializer::class)
    var authority: Reference? = null,

    @Serializable(with = CodeableConceptSerializer::class)
    var targetDisease: CodeableConcept,

    @Serializable(with = ReferenceSerializer::class)
    var immunizationEvent: Reference,

    @Serializable(with = CodeableConceptSerializer::class)
    var doseStatus: CodeableConcept,

    var doseStatusReason: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,

    var description: String? = null,

    var _description: Element? = null,

    var series: String? = null,

    var _series: Element? = null,

    @Serializable(with = ImmunizationEvaluationDoseNumberSerializer::class)
    var doseNumber: ImmunizationEvaluation.DoseNumber? = null,

    @Serializable(with = ImmunizationEvaluationSeriesDosesSerializer::class)
    var seriesDoses: ImmunizationEvaluation.SeriesDoses? = null,
) {
    /**
     * Converts this surrogate object to an [ImmunizationEvaluation] resource.
     */
    fun toModel(): ImmunizationEvaluation {
        // Each primitive is rebuilt by passing its value and its Element to the matching of
        // factory: Uri, Code, DateTime or R4String. The date string goes through
        // FhirDateTime.fromString before it is wrapped. Null lists become empty lists through
        // orEmpty. Status is required: the !! throws a NullPointerException when status is null,
        // and this happens even if _status is set. A present status is turned into an enum through
        // fromCode. patient, targetDisease, immunizationEvent and doseStatus are non-null
        // constructor parameters, so they need no null handling here.
        return ImmunizationEvaluation(
            id = id,
            meta = meta,
            implicitRules = Uri.of(implicitRules, _implicitRules),
            language = Code.of(language, _language),
            text = text,
            contained = contained.orEmpty(),
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            identifier = identifier.orEmpty(),
            status = status!!.let { it ->
                Enumeration.of(ImmunizationEvaluation.ImmunizationEvaluationStatusCodes.fromCode(it), _status)
            },
            patient = patient,
            date = DateTime.of(FhirDateTime.fromString(date), _date),
            authority = authority,
            targetDisease = targetDisease,
            immunizationEvent = immunizationEvent,
            doseStatus = doseStatus,
            doseStatusReason = doseStatusReason.orEmpty(),
            description = R4String.of(description, _description),
            series = R4String.of(series, _series),
            doseNumber = doseNumber,
            seriesDoses = seriesDoses,
        )
    }

    // The companion holds the model-to-surrogate direction, so callers can build a surrogate
    // without an instance of this class.
    companion object {
        /**
         * Creates a surrogate object from a [ImmunizationEvaluation] resource.
         */
        fun fromModel(model: ImmunizationEvaluation): ImmunizationEvaluationSurrogate {
            // This mirrors toModel. Each primitive is split into its raw value and the result of
            // toElement. Status keeps only the enum's code string, and the date is stored through
            // toString. Empty lists become null through ifEmpty, the reverse of orEmpty. For
            // example, a model with no identifiers gives identifier = null here, and toModel turns
            // that back into an empty list. A missing optional primitive leaves both of its fields
            // null.
            return ImmunizationEvaluationSurrogate(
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
                status = model.status.value?.code,
                _status = model.status.toElement(),
                patient = model.patient,
                date = model.date?.value?.toString(),
                _date = model.date?.toElement(),
                authority = model.authority,
                targetDisease = model.targetDisease,
                immunizationEvent = model.immunizationEvent,
                doseStatus = model.doseStatus,
                doseStatusReason = model.doseStatusReason.ifEmpty { null },
                description = model.description?.value,
                _description = model.description?.toElement(),
                series = model.series?.value,
                _series = model.series?.toElement(),
                doseNumber = model.doseNumber,
                seriesDoses = model.seriesDoses,
            )
        }
    }
}
