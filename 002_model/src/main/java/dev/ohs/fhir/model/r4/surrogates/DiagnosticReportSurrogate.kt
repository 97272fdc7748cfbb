/*
 * Converts a DiagnosticReport resource to and from a flat, serializable shape that mirrors its
 * JSON form. kotlinx.serialization reads and writes the surrogate class, and nested types go
 * through their own serializers. toModel builds the domain object after decoding, and the
 * companion's fromModel builds the surrogate before encoding. Each FHIR primitive is held as two
 * fields: the plain value, and an underscore-prefixed Element that carries its id and extensions.
 * These two fields are joined or split during conversion. Repeated fields are null in the
 * surrogate when absent and empty lists in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DiagnosticReport
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Instant
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DiagnosticReportEffectiveSerializer
import dev.ohs.fhir.model.r4.serializers.DiagnosticReportMediaSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every property except code has a default, so kotlinx.serialization treats code as required and
 * decoding input without it fails; any other absent field stays null.
 */
@Serializable
internal data class DiagnosticReportSurrogate(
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
  var status: String? = null,
  var _status: Element? = null,
  var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class)
  var subject: Reference? = null,
  @Serializable(with = ReferenceSerializer::class)
  var encounter: Reference? = null,
  @Serializable(with = DiagnosticReportEffectiveSerializer::class)
  var effective: DiagnosticReport.Effective? = null,
  var issued: String? = null,
  var _issued: Element? = null,
  var performer: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var resultsInterpreter: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var specimen: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var result: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var imagingStudy: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var media: List<@Serializable(with = DiagnosticReportMediaSerializer::class) DiagnosticReport.Media>? = null,
  var conclusion: String? = null,
  var _conclusion: Element? = null,
  var conclusionCode: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var presentedForm: List<@Serializable(with = AttachmentSerializer::class) Attachment>? = null,
) {
  // Folds each value/underscore pair back into one typed primitive and replaces null lists with
  // empty ones, so the model gets no null collections from here. status is forced with !!, so a
  // surrogate decoded without a status throws NullPointerException here instead of yielding a
  // report.
  fun toModel(): DiagnosticReport {
    // Arguments are positional and must follow the DiagnosticReport constructor order. performer,
    // resultsInterpreter, specimen, result and imagingStudy all have the type List<Reference>, so
    // swapping two of them would still compile but would put references in the wrong field.
    return DiagnosticReport(
      id,
      meta,
      Uri.of(implicitRules, _implicitRules),
      Code.of(language, _language),
      text,
      contained ?: listOf(),
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      identifier ?: listOf(),
      basedOn ?: listOf(),
      Enumeration.of(DiagnosticReport.DiagnosticReportStatus.fromCode(status!!), _status),
      category ?: listOf(),
      code,
      subject,
      encounter,
      effective,
      Instant.of(FhirDateTime.fromString(issued), _issued),
      performer ?: listOf(),
      resultsInterpreter ?: listOf(),
      specimen ?: listOf(),
      result ?: listOf(),
      imagingStudy ?: listOf(),
      media ?: listOf(),
      dev.ohs.fhir.model.r4.String.of(conclusion, _conclusion),
      conclusionCode ?: listOf(),
      presentedForm ?: listOf(),
    )
  }

  companion object {
    /**
     * Inverse of toModel: splits each primitive into its raw value and its Element, and turns
     * empty lists into null. For a report with no identifiers, identifier goes from an empty list
     * to null here, and toModel turns it back into an empty list.
     */
    fun fromModel(model: DiagnosticReport): DiagnosticReportSurrogate {
      // issued is written using toString of its value and read back through
      // FhirDateTime.fromString, so both must use the same text format for the timestamp to
      // survive a round trip. status is read without a null check, since the model always holds
      // one.
      return DiagnosticReportSurrogate(
        model.id,
        model.meta,
        model.implicitRules?.value,
        model.implicitRules?.toElement(),
        model.language?.value,
        model.language?.toElement(),
        model.text,
        model.contained.ifEmpty { null },
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.identifier.ifEmpty { null },
        model.basedOn.ifEmpty { null },
        model.status.value?.code,
        model.status.toElement(),
        model.category.ifEmpty { null },
        model.code,
        model.subject,
        model.encounter,
        model.effective,
        model.issued?.value?.toString(),
        model.issued?.toElement(),
        model.performer.ifEmpty { null },
        model.resultsInterpreter.ifEmpty { null },
        model.specimen.ifEmpty { null },
        model.result.ifEmpty { null },
        model.imagingStudy.ifEmpty { null },
        model.media.ifEmpty { null },
        model.conclusion?.value,
        model.conclusion?.toElement(),
        model.conclusionCode.ifEmpty { null },
        model.presentedForm.ifEmpty { null },
      )
    }
  }
}
