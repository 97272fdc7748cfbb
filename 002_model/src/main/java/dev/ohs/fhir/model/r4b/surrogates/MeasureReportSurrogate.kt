/*
 * Converts MeasureReport to and from a flat serializable form in which each primitive field is
 * split into a raw value and a companion underscore-prefixed Element. Deserialization fills the
 * surrogate and toModel rebuilds the typed model. For encoding, fromModel flattens the model and
 * the surrogate is serialized. Lists become null when empty on the way out and empty again on the
 * way in.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.MeasureReport
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri

import kotlinx.serialization.Serializable

/**
 * Field names must match the wire names, so each value and its underscore twin pair up by name.
 * Period has no default, so input without a period fails to deserialize here, before toModel runs.
 */
@Serializable
internal data class MeasureReportSurrogate(
  var id: String? = null,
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
  var status: String? = null,
  var _status: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var measure: String? = null,
  var _measure: Element? = null,
  var subject: Reference? = null,
  var date: String? = null,
  var _date: Element? = null,
  var reporter: Reference? = null,
  var period: Period,
  var improvementNotation: CodeableConcept? = null,
  var group: List<MeasureReport.Group>? = null,
  var evaluatedResource: List<Reference>? = null
) {
  /**
   * Each primitive is rebuilt from its value and Element pair through the type's of factory.
   */
  fun toModel(): MeasureReport {
    // A null status or type fails on the non-null assertion before fromCode runs. A null result
    // from Canonical.of also fails on its assertion. Missing lists become empty, so a report
    // without groups yields group equal to an empty list.
    return MeasureReport(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      status = Enumeration.of(MeasureReport.MeasureReportStatus.fromCode(status!!), _status),
      type = Enumeration.of(MeasureReport.MeasureReportType.fromCode(type!!), _type),
      measure = Canonical.of(measure, _measure)!!,
      subject = subject,
      date = DateTime.of(FhirDateTime.fromString(date), _date),
      reporter = reporter,
      period = period,
      improvementNotation = improvementNotation,
      group = group ?: emptyList(),
      evaluatedResource = evaluatedResource ?: emptyList()
    )
  }

  /**
   * Holds the model-to-surrogate direction, so the serializer can call it without an existing
   * surrogate.
   */
  companion object {
    /**
     * Empty lists map to null to match the default. For example, an empty group list becomes null,
     * and toModel turns it back into an empty list. The date is written as its toString form,
     * which toModel parses back with FhirDateTime.fromString.
     */
    fun fromModel(model: MeasureReport): MeasureReportSurrogate {
      return MeasureReportSurrogate(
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
        measure = model.measure.value,
        _measure = model.measure.toElement(),
        subject = model.subject,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        reporter = model.reporter,
        period = model.period,
        improvementNotation = model.improvementNotation,
        group = model.group.takeIf { it.isNotEmpty() },
        evaluatedResource = model.evaluatedResource.takeIf { it.isNotEmpty() }
      )
    }
  }
}
