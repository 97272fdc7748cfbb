/*
 * Converts a DiagnosticReport between its in-memory model and a flat shape that
 * kotlinx.serialization can read and write, following the FHIR JSON layout in which each primitive
 * field is split into a value property and an underscore-prefixed Element sibling. Decoding fills
 * a DiagnosticReportSurrogate and then calls toModel to build the model, and encoding goes the
 * other way through fromModel. Complex fields such as meta, references and codeable concepts pass
 * through unchanged and are handled by the serializers named in their annotations. The choice and
 * backbone types effective, supportingInfo and media use serializers specific to DiagnosticReport.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DiagnosticReport
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Instant
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DiagnosticReportEffectiveSerializer
import dev.ohs.fhir.model.r5.serializers.DiagnosticReportMediaSerializer
import dev.ohs.fhir.model.r5.serializers.DiagnosticReportSupportingInfoSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every property except code defaults to null, so a decoder can leave any of them absent, but code
 * has no default and input without it cannot be decoded. Each String field holds the raw primitive
 * value, and the matching underscore Element holds that primitive's id and extensions, so a
 * primitive can carry extensions even when it has no value. Lists are nullable here while the
 * model holds non-null lists, and the two conversions below map between the two forms.
 */
@Serializable
internal data class DiagnosticReportSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class) var subject: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var encounter: Reference? = null,
  @Serializable(
    with = DiagnosticReportEffectiveSerializer::class,
  ) var effective: DiagnosticReport.Effective? = null,
  var issued: String? = null,
  var _issued: Element? = null,
  var performer: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var resultsInterpreter: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var specimen: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var result: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  var study: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var supportingInfo: List<
    @Serializable(with = DiagnosticReportSupportingInfoSerializer::class) DiagnosticReport.SupportingInfo
  >? = null,
  var media: List<
    @Serializable(with = DiagnosticReportMediaSerializer::class) DiagnosticReport.Media
  >? = null,
  @Serializable(with = ReferenceSerializer::class) var composition: Reference? = null,
  var conclusion: String? = null,
  var _conclusion: Element? = null,
  var conclusionCode: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var presentedForm: List<@Serializable(with = AttachmentSerializer::class) Attachment>? = null,
) {
  /**
   * Converts this [DiagnosticReportSurrogate] to a [DiagnosticReport].
   */
  fun toModel(): DiagnosticReport {
    // Rebuilds the model by pairing each primitive value with its underscore Element through the
    // target type's of factory (Uri, Code, Markdown, Instant or Enumeration), and by turning each
    // null list into an empty one with orEmpty. Status is a precondition: status!! throws
    // NullPointerException when it is null, before DiagnosticReportStatus.fromCode maps the string
    // to an enum constant. The issued value is parsed from its string form by
    // FhirDateTime.fromString and then wrapped as an Instant together with _issued.
    return DiagnosticReport(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      basedOn = basedOn.orEmpty(),
      status = Enumeration.of(
        value = DiagnosticReport.DiagnosticReportStatus.fromCode(status!!),
        element = _status,
      ),
      category = category.orEmpty(),
      code = code,
      subject = subject,
      encounter = encounter,
      effective = effective,
      issued = Instant.of(value = FhirDateTime.fromString(issued), element = _issued),
      performer = performer.orEmpty(),
      resultsInterpreter = resultsInterpreter.orEmpty(),
      specimen = specimen.orEmpty(),
      result = result.orEmpty(),
      note = note.orEmpty(),
      study = study.orEmpty(),
      supportingInfo = supportingInfo.orEmpty(),
      media = media.orEmpty(),
      composition = composition,
      conclusion = Markdown.of(value = conclusion, element = _conclusion),
      conclusionCode = conclusionCode.orEmpty(),
      presentedForm = presentedForm.orEmpty(),
    )
  }

  // Holds the reverse conversion, so callers can build a surrogate from a model without first
  // having a surrogate instance.
  companion object {
    /**
     * Converts a [DiagnosticReport] to [DiagnosticReportSurrogate].
     */
    fun fromModel(model: DiagnosticReport): DiagnosticReportSurrogate {
      // Mirrors toModel field by field: each primitive wrapper is split back into its value and
      // its toElement form, with issued written through toString and status through the enum
      // constant's code. Each empty list becomes null through takeIf. For example, a model whose
      // note is an empty list gives note = null here, and toModel then turns that null back into
      // an empty list, so the list round-trips unchanged.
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
        note = model.note.takeIf { it.isNotEmpty() },
        study = model.study.takeIf { it.isNotEmpty() },
        supportingInfo = model.supportingInfo.takeIf { it.isNotEmpty() },
        media = model.media.takeIf { it.isNotEmpty() },
        composition = model.composition,
        conclusion = model.conclusion?.value,
        _conclusion = model.conclusion?.toElement(),
        conclusionCode = model.conclusionCode.takeIf { it.isNotEmpty() },
        presentedForm = model.presentedForm.takeIf { it.isNotEmpty() },
      )
    }
  }
}
