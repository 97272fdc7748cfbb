/*
 * Converts a DetectedIssue model to and from a flat serializable form in which each primitive
 * field is split into its raw value and an underscore-prefixed Element holding that value's extra
 * data, as FHIR JSON does. Going in, toModel joins each value/Element pair back into a typed
 * wrapper and turns absent lists into empty ones. Going out, fromModel splits the wrappers apart
 * and drops empty lists, so a round trip keeps list contents but not the difference between an
 * absent list and an empty one.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DetectedIssue
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * Each underscore field pairs with the field of the same name without the underscore. Lists stay
 * nullable here so that absent entries can be left out when serialized.
 */
@Serializable
data class DetectedIssueSurrogate(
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
  var code: CodeableConcept? = null,
  var severity: String? = null,
  var _severity: Element? = null,
  var patient: Reference? = null,
  var identified: DetectedIssue.Identified? = null,
  var author: Reference? = null,
  var implicated: List<Reference>? = null,
  var evidence: List<DetectedIssue.Evidence>? = null,
  var detail: String? = null,
  var _detail: Element? = null,
  var reference: String? = null,
  var _reference: Element? = null,
  var mitigation: List<DetectedIssue.Mitigation>? = null
) {

  /**
   * The status string is required: if it is null, the `!!` throws NullPointerException before the
   * code lookup runs. Severity is optional: a wrapper is built only when the severity string is
   * present, so a lone _severity with no severity value is dropped. Null lists become empty lists,
   * so the model never holds null collections.
   */
  fun toModel(): DetectedIssue {
    // The detail wrapper is written with its full package name because a bare String here would
    // mean kotlin.String.
    return DetectedIssue(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      status = Enumeration.of(DetectedIssue.ObservationStatus.fromCode(status!!), _status),
      code = code,
      severity = severity?.let { Enumeration.of(DetectedIssue.DetectedIssueSeverity.fromCode(it), _severity) },
      patient = patient,
      identified = identified,
      author = author,
      implicated = implicated ?: emptyList(),
      evidence = evidence ?: emptyList(),
      detail = dev.ohs.fhir.model.r4b.String.of(detail, _detail),
      reference = Uri.of(this.reference, _reference),
      mitigation = mitigation ?: emptyList(),
    )
  }

  companion object {
    /**
     * Status is read without a null check, so _status is always filled in. For every other
     * primitive, a null wrapper leaves both its value and its Element null. For example, a model
     * with no identifiers gets identifier = null.
     */
    fun fromModel(model: DetectedIssue): DetectedIssueSurrogate {
      // Empty lists are stored as null so they are left out of the serialized form
      return DetectedIssueSurrogate(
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
  }
}
