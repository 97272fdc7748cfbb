/*
 * Converts an EvidenceReport model to and from a flat serializable form and back. Each primitive
 * is held as a raw value plus an underscore-named Element. toModel rebuilds the typed values and
 * turns null lists into empty lists. fromModel splits typed values apart and turns empty lists
 * into null, so a round trip keeps lists as they were.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactDetail
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.EvidenceReport
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.RelatedArtifact
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Every property except subject defaults to null, so subject is the only one a decoded input must
 * supply. status is nullable here, but toModel still requires it. Each underscore field carries
 * the Element part of the primitive with the same name, kept apart from its raw value.
 */
@Serializable
internal data class EvidenceReportSurrogate(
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
  var url: String? = null,
  var _url: Element? = null,
  var status: String? = null,
  var _status: Element? = null,
  var useContext: List<UsageContext>? = null,
  var identifier: List<Identifier>? = null,
  var relatedIdentifier: List<Identifier>? = null,
  var citeAs: EvidenceReport.CiteAs? = null,
  var type: CodeableConcept? = null,
  var note: List<Annotation>? = null,
  var relatedArtifact: List<RelatedArtifact>? = null,
  var subject: EvidenceReport.Subject,
  var publisher: String? = null,
  var _publisher: Element? = null,
  var contact: List<ContactDetail>? = null,
  var author: List<ContactDetail>? = null,
  var editor: List<ContactDetail>? = null,
  var reviewer: List<ContactDetail>? = null,
  var endorser: List<ContactDetail>? = null,
  var relatesTo: List<EvidenceReport.RelatesTo>? = null,
  var section: List<EvidenceReport.Section>? = null,
) {
  /**
   * Each primitive is rebuilt by passing its raw value and its underscore Element to that type's
   * of factory, for example Uri.of(url, _url). Every list that is null becomes emptyList(), so the
   * model never sees a null list. status!! throws a NullPointerException when status is null, so
   * an input without status fails here. A present status is first resolved through
   * PublicationStatus.fromCode and then wrapped by Enumeration.of with _status.
   */
  fun toModel() = EvidenceReport(
    id = id,
    meta = meta,
    implicitRules = Uri.of(implicitRules, _implicitRules),
    language = Code.of(language, _language),
    text = text,
    contained = contained ?: emptyList(),
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    url = Uri.of(url, _url),
    status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
    useContext = useContext ?: emptyList(),
    identifier = identifier ?: emptyList(),
    relatedIdentifier = relatedIdentifier ?: emptyList(),
    citeAs = citeAs,
    type = type,
    note = note ?: emptyList(),
    relatedArtifact = relatedArtifact ?: emptyList(),
    subject = subject,
    publisher = dev.ohs.fhir.model.r4b.String.of(publisher, _publisher),
    contact = contact ?: emptyList(),
    author = author ?: emptyList(),
    editor = editor ?: emptyList(),
    reviewer = reviewer ?: emptyList(),
    endorser = endorser ?: emptyList(),
    relatesTo = relatesTo ?: emptyList(),
    section = section ?: emptyList(),
  )

  /**
   * Holds the model-to-surrogate direction, so callers can build a surrogate without an instance.
   */
  companion object {
    // Each primitive is split into value and toElement(); for status the raw value is the enum's
    // code. takeIf turns every empty list into null. For example, contact = emptyList() becomes
    // contact = null, and toModel later restores it as emptyList(). citeAs, type, subject and the
    // other non-primitive values pass through unchanged.
    fun fromModel(model: EvidenceReport) = EvidenceReportSurrogate(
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
      url = model.url?.value,
      _url = model.url?.toElement(),
      status = model.status.value?.code,
      _status = model.status.toElement(),
      useContext = model.useContext.takeIf { it.isNotEmpty() },
      identifier = model.identifier.takeIf { it.isNotEmpty() },
      relatedIdentifier = model.relatedIdentifier.takeIf { it.isNotEmpty() },
      citeAs = model.citeAs,
      type = model.type,
      note = model.note.takeIf { it.isNotEmpty() },
      relatedArtifact = model.relatedArtifact.takeIf { it.isNotEmpty() },
      subject = model.subject,
      publisher = model.publisher?.value,
      _publisher = model.publisher?.toElement(),
      contact = model.contact.takeIf { it.isNotEmpty() },
      author = model.author.takeIf { it.isNotEmpty() },
      editor = model.editor.takeIf { it.isNotEmpty() },
      reviewer = model.reviewer.takeIf { it.isNotEmpty() },
      endorser = model.endorser.takeIf { it.isNotEmpty() },
      relatesTo = model.relatesTo.takeIf { it.isNotEmpty() },
      section = model.section.takeIf { it.isNotEmpty() },
    )
  }
}
