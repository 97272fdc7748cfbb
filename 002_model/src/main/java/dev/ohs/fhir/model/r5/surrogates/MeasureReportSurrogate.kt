/*
 * Converts a MeasureReport to and from a flat shape that kotlinx.serialization can encode, and
 * back again. Each primitive field is split into two properties: the raw value as a string, and an
 * underscore-prefixed Element holding that value's id and extensions. fromModel builds the
 * surrogate from a model before encoding. toModel rebuilds the model after decoding by pairing
 * each value with its Element again. Complex fields use their own serializers and are passed
 * through unchanged, and period is the only constructor property with no default.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MeasureReportGroupSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable form of [MeasureReport], with primitive values and their extension elements
 * held in separate properties.
 */
@Serializable
internal data class MeasureReportSurrogate(
    var id: String? = null,
    @Serializable(MetaSerializer::class)
    var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    @Serializable(NarrativeSerializer::class)
    var text: Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var identifier: List<@Serializable(IdentifierSerializer::class) Identifier>? = null,
    var status: String? = null,
    var _status: Element? = null,
    var type: String? = null,
    var _type: Element? = null,
    var dataUpdateType: String? = null,
    var _dataUpdateType: Element? = null,
    var measure: String? = null,
    var _measure: Element? = null,
    @Serializable(ReferenceSerializer::class)
    var subject: Reference? = null,
    var date: String? = null,
    var _date: Element? = null,
    @Serializable(ReferenceSerializer::class)
    var reporter: Reference? = null,
    @Serializable(ReferenceSerializer::class)
    var reportingVendor: Reference? = null,
    @Serializable(ReferenceSerializer::class)
    var location: Reference? = null,
    @Serializable(PeriodSerializer::class)
    var `period`: Period,
    @Serializable(ReferenceSerializer::class)
    var inputParameters: Reference? = null,
    @Serializable(CodeableConceptSerializer::class)
    var scoring: CodeableConcept? = null,
    @Serializable(CodeableConceptSerializer::class)
    var improvementNotation: CodeableConcept? = null,
    var group: List<@Serializable(MeasureReportGroupSerializer::class) MeasureReport.Group>? = null,
    var supplementalData: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
    var evaluatedResource: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
) {
    // Builds the model by joining each value with its element through the wrapper type's of
    // factory, and turns null lists into empty lists. status and type are treated as required: if
    // either string is null, the !! throws a NullPointerException before the MeasureReport
    // constructor runs. A non-null code is mapped to its enum through fromCode. The date string
    // goes through FhirDateTime.fromString before being wrapped with _date.
    fun toModel(): MeasureReport {
        // Arguments are passed by name, so their order here does not need to match the
        // constructor. A null contained, extension, modifierExtension, identifier, group,
        // supplementalData or evaluatedResource becomes listOf(), so the model never holds a null
        // list.
        return MeasureReport(
            id = id,
            meta = meta,
            implicitRules = Uri.of(
                value = implicitRules,
                element = _implicitRules
            ),
            language = Code.of(
                value = language,
                element = _language
            ),
            text = text,
            contained = contained ?: listOf(),
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            identifier = identifier ?: listOf(),
            status = Enumeration.of(
                value = this.status?.let { MeasureReport.MeasureReportStatus.fromCode(it) }!!,
                element = _status
            ),
            type = Enumeration.of(
                value = this.type?.let { MeasureReport.MeasureReportType.fromCode(it) }!!,
                element = _type
            ),
            dataUpdateType = this.dataUpdateType?.let {
                // The Enumeration is built only when the dataUpdateType string is present. If the
                // string is null the field is null, and any _dataUpdateType element is not carried
                // into the model. For example, input holding only an extension under
                // _dataUpdateType yields dataUpdateType = null.
                Enumeration.of(
                    value = MeasureReport.SubmitDataUpdateType.fromCode(it),
                    element = _dataUpdateType
                )
            },
            measure = Canonical.of(
                value = measure,
                element = _measure
            ),
            subject = subject,
            date = DateTime.of(
                value = FhirDateTime.fromString(date),
                element = _date
            ),
            reporter = reporter,
            reportingVendor = reportingVendor,
            location = location,
            period = period,
            inputParameters = inputParameters,
            scoring = scoring,
            improvementNotation = improvementNotation,
            group = group ?: listOf(),
            supplementalData = supplementalData ?: listOf(),
            evaluatedResource = evaluatedResource ?: listOf()
        )
    }

    // Holds fromModel, the reverse of toModel, so the conversion can be called without an existing
    // surrogate.
    companion object {
        /**
         * Splits each primitive wrapper into value and toElement(). Optional wrappers use ?. so
         * that both halves are null when the field is absent. status and type are never null on
         * the model, so _status and _type are always filled in, while their code strings are null
         * only if the wrapped value is null. takeIf turns an empty list into null; toModel turns
         * that null back into an empty list, so an empty list round-trips as empty. The date is
         * written as its toString form, which toModel reads back with FhirDateTime.fromString.
         */
        fun fromModel(model: MeasureReport) = MeasureReportSurrogate(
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
            status = model.status.value?.code,
            _status = model.status.toElement(),
            type = model.type.value?.code,
            _type = model.type.toElement(),
            dataUpdateType = model.dataUpdateType?.value?.code,
            _dataUpdateType = model.dataUpdateType?.toElement(),
            measure = model.measure?.value,
            _measure = model.measure?.toElement(),
            subject = model.subject,
            date = model.date?.value?.toString(),
            _date = model.date?.toElement(),
            reporter = model.reporter,
            reportingVendor = model.reportingVendor,
            location = model.location,
            period = model.period,
            inputParameters = model.inputParameters,
            scoring = model.scoring,
            improvementNotation = model.improvementNotation,
            group = model.group.takeIf { it.isNotEmpty() },
            supplementalData = model.supplementalData.takeIf { it.isNotEmpty() },
            evaluatedResource = model.evaluatedResource.takeIf { it.isNotEmpty() },
        )
    }
}
