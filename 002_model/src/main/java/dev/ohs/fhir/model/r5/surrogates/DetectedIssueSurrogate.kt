/*
 * Converts between the DetectedIssue model and a flat serializable form that keeps FHIR's split of
 * each primitive into a raw value field and an underscore-prefixed Element field. fromModel
 * flattens a model into this class for serialization, and toModel rebuilds the model after
 * decoding. Lists pass as null here but as empty lists in the model, so the two directions mirror
 * each other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DetectedIssue
import dev.ohs.fhir.model.r5.DetectedIssue.DetectedIssueSeverity
import dev.ohs.fhir.model.r5.DetectedIssue.DetectedIssueStatus
import dev.ohs.fhir.model.r5.DetectedIssue.Evidence
import dev.ohs.fhir.model.r5.DetectedIssue.Identified
import dev.ohs.fhir.model.r5.DetectedIssue.Mitigation
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key absent from the input still decodes. Each string field
 * that has an underscore twin keeps its value there and its Element data in the twin.
 */
@Serializable
internal data class DetectedIssueSurrogate(
  var id: kotlin.String? = null,
  var meta: Meta? = null,
  var implicitRules: kotlin.String? = null,
  var _implicitRules: Element? = null,
  var language: kotlin.String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: List<Identifier>? = null,
  var status: kotlin.String? = null,
  var _status: Element? = null,
  var category: List<CodeableConcept>? = null,
  var code: CodeableConcept? = null,
  var severity: kotlin.String? = null,
  var _severity: Element? = null,
  var subject: Reference? = null,
  var encounter: Reference? = null,
  var identified: Identified? = null,
  var author: Reference? = null,
  var implicated: List<Reference>? = null,
  var evidence: List<Evidence>? = null,
  var detail: kotlin.String? = null,
  var _detail: Element? = null,
  var reference: kotlin.String? = null,
  var _reference: Element? = null,
  var mitigation: List<Mitigation>? = null,
) {
  /**
   * The status string must be present, because the !! throws a NullPointerException when it is
   * null, so decoding input without status fails here. Severity is optional: an Enumeration is
   * built only when the severity string is non-null, and otherwise the model gets null. Null lists
   * become empty lists through orEmpty.
   */
  fun toModel(): DetectedIssue =
    DetectedIssue(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(this.implicitRules, this._implicitRules),
      language = Code.of(this.language, this._language),
      text = this.text,
      contained = this.contained.orEmpty(),
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      identifier = this.identifier.orEmpty(),
      status =
        Enumeration.of(DetectedIssueStatus.fromCode(this.status!!), this._status),
      category = this.category.orEmpty(),
      code = this.code,
      severity =
        this.severity?.let { Enumeration.of(DetectedIssueSeverity.fromCode(it), this._severity) },
      subject = this.subject,
      encounter = this.encounter,
      identified = this.identified,
      author = this.author,
      implicated = this.implicated.orEmpty(),
      evidence = this.evidence.orEmpty(),
      detail = Markdown.of(this.detail, this._detail),
      reference = Uri.of(this.reference, this._reference),
      mitigation = this.mitigation.orEmpty(),
    )

  /**
   * Holds the factory that builds a surrogate from a model, so no surrogate instance is needed
   * first.
   */
  companion object {
    // Empty model lists become null through takeIf, the inverse of orEmpty in toModel. For
    // example, category = [] gives null here and [] again after toModel. The status code may be
    // null while its Element still goes to _status.
    fun fromModel(model: DetectedIssue): DetectedIssueSurrogate =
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
        category = model.category.takeIf { it.isNotEmpty() },
        code = model.code,
        severity = model.severity?.value?.code,
        _severity = model.severity?.toElement(),
        subject = model.subject,
        encounter = model.encounter,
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
