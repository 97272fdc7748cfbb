/*
 * Converts FHIR R4 MeasureReport resources between the domain model and a flat, serializable form
 * shaped like their JSON. Each primitive field is split into a plain value and an
 * underscore-prefixed Element sibling that carries its id and extensions. The annotated
 * serializers handle nested types, and toModel and fromModel move data between the two forms.
 * Reading JSON goes deserialization then toModel, and writing goes fromModel then serialization.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.MeasureReport
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MeasureReportGroupSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every property has a default except period, so kotlinx.serialization rejects input that lacks
 * period while any other property may be absent. Status, type and measure can still decode as null
 * here and only fail later, in toModel.
 */
@Serializable
internal data class MeasureReportSurrogate(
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
  var type: String? = null,
  var _type: Element? = null,
  var measure: String? = null,
  var _measure: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var subject: Reference? = null,
  var date: String? = null,
  var _date: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var reporter: Reference? = null,
  @Serializable(with = PeriodSerializer::class)
  var period: Period /* Required field */,
  @Serializable(with = CodeableConceptSerializer::class)
  var improvementNotation: CodeableConcept? = null,
  var group: List<@Serializable(with = MeasureReportGroupSerializer::class) MeasureReport.Group>? = null,
  var evaluatedResource: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  /**
   * Rebuilds the model by pairing each primitive value with its Element through the matching of
   * factory. Absent lists become empty lists. Status and type use the not-null assertion before
   * their codes are looked up, so a report without them throws a NullPointerException instead of
   * producing a model. The result of Canonical.of is also asserted, so measure must resolve to a
   * non-null value.
   */
  fun toModel(): MeasureReport =
    MeasureReport(
        id = this.id,
        meta = this.meta,
        implicitRules = Uri.of(this.implicitRules, this._implicitRules),
        language = Code.of(this.language, this._language),
        text = this.text,
        contained = this.contained ?: listOf(),
        extension = this.extension ?: listOf(),
        modifierExtension = this.modifierExtension ?: listOf(),
        identifier = this.identifier ?: listOf(),
        status =
        Enumeration.of(
          MeasureReport.MeasureReportStatus.fromCode(this.status!!),
          this._status,
        ),
        type =
        Enumeration.of(
          MeasureReport.MeasureReportType.fromCode(this.type!!),
          this._type,
        ),
        measure = Canonical.of(this.measure, this._measure)!!,
        subject = this.subject,
        date = DateTime.of(FhirDateTime.fromString(this.date), this._date),
        reporter = this.reporter,
        period = this.period,
        improvementNotation = this.improvementNotation,
        group = this.group ?: listOf(),
        evaluatedResource = this.evaluatedResource ?: listOf(),
      )

  /**
   * Holds the reverse mapping, so it can be called before any surrogate exists.
   */
  companion object {
    // Splits each primitive back into its raw value and its Element. Empty lists become null, so
    // toModel restores them as empty lists and an empty collection round-trips unchanged. Status
    // and type are stored by code, and date is stored as its string form.
    fun fromModel(model: MeasureReport): MeasureReportSurrogate =
      MeasureReportSurrogate(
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
        status =
        model.status.value?.code,
          _status = model.status.toElement(),
        type =
        model.type.value?.code,
          _type = model.type.toElement(),
        measure = model.measure.value,
        _measure = model.measure.toElement(),
        subject = model.subject,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        reporter = model.reporter,
        period = model.period,
        improvementNotation = model.improvementNotation,
        group = model.group.ifEmpty { null },
        evaluatedResource = model.evaluatedResource.ifEmpty { null },
      )
  }
}
