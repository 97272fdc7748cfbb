/*
 * Converts between the `DocumentReference` model and a flat, serializable form of it. Each
 * primitive field is split into a raw value and an underscore-prefixed `Element` holding that
 * value's id and extensions. `toModel` recombines each pair into a typed wrapper and turns null
 * lists into empty ones. `fromModel` splits each wrapper back apart and turns empty lists into
 * null. A round trip therefore keeps list contents, but an absent list and an empty list both come
 * back as empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.DocumentReference
import dev.ohs.fhir.model.r5.DocumentReference.Attester
import dev.ohs.fhir.model.r5.DocumentReference.CompositionStatus
import dev.ohs.fhir.model.r5.DocumentReference.Content
import dev.ohs.fhir.model.r5.DocumentReference.RelatesTo
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Instant
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.terminologies.DocumentReferenceStatus
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a missing key leaves its field null. Pairs such as `version`
 * and `_version` must be kept in step, because `toModel` reads both to build one wrapper.
 */
@Serializable
data class DocumentReferenceSurrogate(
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
  var version: String? = null,
  var _version: Element? = null,
  var basedOn: List<Reference>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var docStatus: String? = null,
  var _docStatus: Element? = null,
  var modality: List<CodeableConcept>? = null,
  var type: CodeableConcept? = null,
  var category: List<CodeableConcept>? = null,
  var subject: Reference? = null,
  var context: List<Reference>? = null,
  var event: List<CodeableReference>? = null,
  var bodySite: List<CodeableReference>? = null,
  var facilityType: CodeableConcept? = null,
  var practiceSetting: CodeableConcept? = null,
  var period: Period? = null,
  var date: String? = null,
  var _date: Element? = null,
  var author: List<Reference>? = null,
  var attester: List<Attester>? = null,
  var custodian: Reference? = null,
  var relatesTo: List<RelatesTo>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var securityLabel: List<CodeableConcept>? = null,
  var content: List<Content>? = null,
) {
  /**
   * Builds the model field by field. `status` is required: the `!!` throws a
   * `NullPointerException` when it is absent, even if `_status` holds data. The `date` string is
   * parsed with `FhirDateTime.fromString` before being wrapped as an `Instant` together with
   * `_date`. Plain object fields such as `meta`, `subject` and `period` are passed through
   * unchanged.
   */
  fun toModel(): DocumentReference {
    // The `?: listOf()` on each list field gives the model a non-null list; for example, a missing
    // `author` key becomes an empty author list.
    return DocumentReference(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(this.implicitRules, this._implicitRules),
      language = Code.of(this.language, this._language),
      text = this.text,
      contained = this.contained ?: listOf(),
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      identifier = this.identifier ?: listOf(),
      version = dev.ohs.fhir.model.r5.String.of(this.version, this._version),
      basedOn = this.basedOn ?: listOf(),
      status = Enumeration.of(DocumentReferenceStatus.fromCode(this.status!!), this._status),
      docStatus =
        this.docStatus?.let {
          // Runs only when the `docStatus` string is present. A `_docStatus` sent without its
          // value is dropped, and `docStatus` stays null in the model.
          Enumeration.of(CompositionStatus.fromCode(it), this._docStatus)
        },
      modality = this.modality ?: listOf(),
      type = this.type,
      category = this.category ?: listOf(),
      subject = this.subject,
      context = this.context ?: listOf(),
      event = this.event ?: listOf(),
      bodySite = this.bodySite ?: listOf(),
      facilityType = this.facilityType,
      practiceSetting = this.practiceSetting,
      period = this.period,
      date = Instant.of(FhirDateTime.fromString(this.date), this._date),
      author = this.author ?: listOf(),
      attester = this.attester ?: listOf(),
      custodian = this.custodian,
      relatesTo = this.relatesTo ?: listOf(),
      description = Markdown.of(this.description, this._description),
      securityLabel = this.securityLabel ?: listOf(),
      content = this.content ?: listOf(),
    )
  }

  /**
   * Holds the reverse conversion, so it can be called on the class without an existing surrogate.
   */
  companion object {
    /**
     * Reads `model.status` without a null check, so the model is expected to always carry a status
     * wrapper. Only the code inside it may be null, and then `status` is null here. The date goes
     * back out through `value.toString()`, which is the text that `toModel` parses again.
     */
    fun fromModel(model: DocumentReference): DocumentReferenceSurrogate {
      // `takeIf { it.isNotEmpty() }` stores null in place of an empty list. For example, an empty
      // `content` list becomes `content = null` here and then `listOf()` again after `toModel`.
      return DocumentReferenceSurrogate(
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
        version = model.version?.value,
        _version = model.version?.toElement(),
        basedOn = model.basedOn.takeIf { it.isNotEmpty() },
        status = model.status.value?.code,
        _status = model.status.toElement(),
        docStatus = model.docStatus?.value?.code,
        _docStatus = model.docStatus?.toElement(),
        modality = model.modality.takeIf { it.isNotEmpty() },
        type = model.type,
        category = model.category.takeIf { it.isNotEmpty() },
        subject = model.subject,
        context = model.context.takeIf { it.isNotEmpty() },
        event = model.event.takeIf { it.isNotEmpty() },
        bodySite = model.bodySite.takeIf { it.isNotEmpty() },
        facilityType = model.facilityType,
        practiceSetting = model.practiceSetting,
        period = model.period,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        author = model.author.takeIf { it.isNotEmpty() },
        attester = model.attester.takeIf { it.isNotEmpty() },
        custodian = model.custodian,
        relatesTo = model.relatesTo.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        securityLabel = model.securityLabel.takeIf { it.isNotEmpty() },
        content = model.content.takeIf { it.isNotEmpty() },
      )
    }
  }
}
