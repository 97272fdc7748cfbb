/*
 * Converts a DetectedIssue model to and from a flat serializable form and back. In the flat form,
 * each primitive value is split into a plain value field and a companion underscore-prefixed
 * Element field. fromModel turns empty lists into null, and toModel turns null lists back into
 * empty lists, so an empty list survives a round trip. Serialization starts from fromModel, and
 * deserialization ends with toModel.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DetectedIssue
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DetectedIssueEvidenceSerializer
import dev.ohs.fhir.model.r4.serializers.DetectedIssueIdentifiedSerializer
import dev.ohs.fhir.model.r4.serializers.DetectedIssueMitigationSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload that lacks any key still decodes. The annotations
 * choose the serializer for each nested type, including the element type of each list.
 */
@Serializable
public data class DetectedIssueSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(IdentifierSerializer::class) Identifier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  @Serializable(CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  var severity: String? = null,
  var _severity: Element? = null,
  @Serializable(ReferenceSerializer::class) var patient: Reference? = null,
  @Serializable(DetectedIssueIdentifiedSerializer::class) var identified: DetectedIssue.Identified? = null,
  @Serializable(ReferenceSerializer::class) var author: Reference? = null,
  var implicated: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
  var evidence: List<@Serializable(DetectedIssueEvidenceSerializer::class) DetectedIssue.Evidence>? = null,
  var detail: String? = null,
  var _detail: Element? = null,
  var reference: String? = null,
  var _reference: Element? = null,
  var mitigation: List<@Serializable(DetectedIssueMitigationSerializer::class) DetectedIssue.Mitigation>? = null,
) {
  public companion object {
    /**
     * Each list goes through takeIf, so an empty list becomes null; for example, an empty evidence
     * list yields evidence = null, and a one-item list is kept as is. Status is read without a
     * null check on the enumeration itself, so the model always supplies it. Severity is optional,
     * so both severity fields are null when the model has none.
     */
    public fun fromModel(model: DetectedIssue): DetectedIssueSurrogate =
      DetectedIssueSurrogate(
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
        code = model.code,
        severity = model.severity?.value?.code,
        _severity = model.severity?.toElement(),
        patient = model.patient,
        identified = model.identified,
        author = model.author,
        implicated = model.implicated.takeIf { it.isNotEmpty() },
        evidence = model.evidence.takeIf { it.isNotEmpty() },
        detail = model.detail?.value,
        _detail = model.detail?.toElement(),
        reference = model.reference?.value,
        _reference = model.reference?.toElement(),
        mitigation = model.mitigation.takeIf { it.isNotEmpty() },
      )
  }

  // Each primitive is rebuilt by passing its value field and its Element field together to the
  // matching of factory. Status is required: a surrogate with a null status makes the !! throw a
  // NullPointerException before the model is built. Null lists become empty lists, which reverses
  // the takeIf step in fromModel.
  public fun toModel(): DetectedIssue =
    DetectedIssue(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      identifier = identifier ?: listOf(),
      status = Enumeration.of(
        DetectedIssue.ObservationStatus.fromCode(status!!),
        _status
      ),
      code = code,
      severity = severity?.let {
        // This runs only when the severity string is present. If only _severity is set, the
        // model's severity stays null and that Element is not carried over.
        Enumeration.of(DetectedIssue.DetectedIssueSeverity.fromCode(it), _severity)
      },
      patient = patient,
      identified = identified,
      author = author,
      implicated = implicated ?: listOf(),
      evidence = evidence ?: listOf(),
      detail = dev.ohs.fhir.model.r4.String.of(detail, _detail),
      reference = Uri.of(reference, _reference),
      mitigation = mitigation ?: listOf(),
    )
}
