/*
 * Converts between the DiagnosticReport model and a flat form that kotlinx.serialization can
 * encode and decode. Each primitive model field is split into a plain value field and an
 * underscore-prefixed Element field that holds its element data, and toModel joins each pair back
 * into one typed wrapper. Lists also change on the way: fromModel stores an empty list as null,
 * and toModel turns null back into an empty list, so an absent list and an empty one read back the
 * same. Nested types such as references, codeable concepts and the effective and media choices are
 * handled by the serializers named in each field's annotation.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DiagnosticReport
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Instant
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DiagnosticReportEffectiveSerializer
import dev.ohs.fhir.model.r4b.serializers.DiagnosticReportMediaSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Fields mirror DiagnosticReport, except that each primitive appears twice: for example, status
 * holds the code text and _status holds its element part. Only code has no default, so input that
 * lacks it fails to decode with a missing-field error.
 */
@Serializable
data class DiagnosticReportSurrogate(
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

  // Builds the model by passing each value and its underscore element together to the wrapper's of
  // factory, and by replacing each null list with an empty one. Status is required here: if status
  // is null, the !! throws NullPointerException before any model is built. Otherwise the code text
  // is looked up through DiagnosticReportStatus.fromCode and wrapped with _status in an
  // Enumeration. Issued is first parsed from text by FhirDateTime.fromString, and Instant.of then
  // joins it with _issued.
  fun toModel(): DiagnosticReport {
    return DiagnosticReport(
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
      status = Enumeration.of(
        value = DiagnosticReport.DiagnosticReportStatus.fromCode(status!!),
        element = _status
      ),
      category = category ?: emptyList(),
      code = code,
      subject = subject,
      encounter = encounter,
      effective = effective,
      issued = Instant.of(FhirDateTime.fromString(issued), _issued),
      performer = performer ?: emptyList(),
      resultsInterpreter = resultsInterpreter ?: emptyList(),
      specimen = specimen ?: emptyList(),
      result = result ?: emptyList(),
      imagingStudy = imagingStudy ?: emptyList(),
      media = media ?: emptyList(),
      conclusion = conclusion.let { dev.ohs.fhir.model.r4b.String.of(it, _conclusion) },
      conclusionCode = conclusionCode ?: emptyList(),
      presentedForm = presentedForm ?: emptyList(),
    )
  }

  companion object {
    /**
     * Splits each wrapper into its value and its toElement() part, and a null wrapper leaves both
     * halves null through the safe calls. takeIf stores each empty list as null, so a report with
     * no performers gets performer = null here and an empty list again after toModel. Status is
     * read without a safe call because the model's status is non-null, but its value may still be
     * null, which gives status = null. Issued is written as the toString of its value, which
     * toModel later reads back with FhirDateTime.fromString.
     */
    fun fromModel(model: DiagnosticReport): DiagnosticReportSurrogate {
      return DiagnosticReportSurrogate(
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
        basedOn = model.basedOn.takeIf { it.isNotEmpty() },
        status = model.status.value?.code,
        _status = model.status.toElement(),
        category = model.category.takeIf { it.isNotEmpty() },
        code = model.code,
        subject = model.subject,
        encounter = model.encounter,
        effective = model.effective,
        issued = model.issued?.value?.toString(),
        _issued = model.issued?.toElement(),
        performer = model.performer.takeIf { it.isNotEmpty() },
        resultsInterpreter = model.resultsInterpreter.takeIf { it.isNotEmpty() },
        specimen = model.specimen.takeIf { it.isNotEmpty() },
        result = model.result.takeIf { it.isNotEmpty() },
        imagingStudy = model.imagingStudy.takeIf { it.isNotEmpty() },
        media = model.media.takeIf { it.isNotEmpty() },
        conclusion = model.conclusion?.value,
        _conclusion = model.conclusion?.toElement(),
        conclusionCode = model.conclusionCode.takeIf { it.isNotEmpty() },
        presentedForm = model.presentedForm.takeIf { it.isNotEmpty() },
      )
    }
  }
}
