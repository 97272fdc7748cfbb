/*
 * Converts EventDefinition resources to and from a flat shape that kotlinx.serialization can read
 * and write, since the surrogate class is annotated @Serializable and its properties are the
 * serialized fields. fromModel takes a model apart into plain values and their companion Element
 * fields, and toModel puts each pair back together. The two directions must pair the same fields,
 * because a wrapped primitive keeps its value and its Element side only when both are carried
 * across. Nested types such as Meta, Period and the list items pass through unchanged, and the
 * subject choice is handled by EventDefinitionSubjectSerializer instead of being split here.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactDetail
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.EventDefinition
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.RelatedArtifact
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.TriggerDefinition
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.serializers.EventDefinitionSubjectSerializer
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus

import kotlinx.serialization.Serializable

// Flat serialization form of EventDefinition: each primitive is split into its raw value
// and a `_`-prefixed Element, and empty lists are stored as null.
@Serializable
internal data class EventDefinitionSurrogate(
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
  var identifier: List<Identifier>? = null,
  var version: String? = null,
  var _version: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  var title: String? = null,
  var _title: Element? = null,
  var subtitle: String? = null,
  var _subtitle: Element? = null,
  var status: String? = null,
  var _status: Element? = null,
  var experimental: Boolean? = null,
  var _experimental: Element? = null,
  @Serializable(with = EventDefinitionSubjectSerializer::class) var subject: EventDefinition.Subject? = null,
  var date: String? = null,
  var _date: Element? = null,
  var publisher: String? = null,
  var _publisher: Element? = null,
  var contact: List<ContactDetail>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var useContext: List<UsageContext>? = null,
  var jurisdiction: List<CodeableConcept>? = null,
  var purpose: String? = null,
  var _purpose: Element? = null,
  var usage: String? = null,
  var _usage: Element? = null,
  var copyright: String? = null,
  var _copyright: Element? = null,
  var approvalDate: String? = null,
  var _approvalDate: Element? = null,
  var lastReviewDate: String? = null,
  var _lastReviewDate: Element? = null,
  var effectivePeriod: Period? = null,
  var topic: List<CodeableConcept>? = null,
  var author: List<ContactDetail>? = null,
  var editor: List<ContactDetail>? = null,
  var reviewer: List<ContactDetail>? = null,
  var endorser: List<ContactDetail>? = null,
  var relatedArtifact: List<RelatedArtifact>? = null,
  var trigger: List<TriggerDefinition>? = null,
) {
  // Rebuilds the model by handing each value and its Element to the matching wrapper's of factory,
  // for example Uri.of(url, _url). The model String and Boolean wrappers are written fully
  // qualified because the unqualified names already mean Kotlin's own String and Boolean in the
  // property types above. status is required: status!! throws NullPointerException when the input
  // has no status, so such a surrogate cannot become a model. Otherwise the code text goes through
  // PublicationStatus.fromCode before being wrapped in an Enumeration. The date fields are parsed
  // with FhirDateTime.fromString or FhirDate.fromString before wrapping. Each list is replaced
  // with emptyList() when null, so list properties passed to the model constructor are never null.
  fun toModel(): EventDefinition = EventDefinition(
    id = id,
    meta = meta,
    implicitRules = Uri.of(implicitRules, _implicitRules),
    language = Code.of(language, _language),
    text = text,
    contained = contained ?: emptyList(),
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    url = Uri.of(url, _url),
    identifier = identifier ?: emptyList(),
    version = dev.ohs.fhir.model.r4b.String.of(version, _version),
    name = dev.ohs.fhir.model.r4b.String.of(name, _name),
    title = dev.ohs.fhir.model.r4b.String.of(title, _title),
    subtitle = dev.ohs.fhir.model.r4b.String.of(subtitle, _subtitle),
    status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
    experimental = dev.ohs.fhir.model.r4b.Boolean.of(experimental, _experimental),
    subject = subject,
    date = DateTime.of(FhirDateTime.fromString(date), _date),
    publisher = dev.ohs.fhir.model.r4b.String.of(publisher, _publisher),
    contact = contact ?: emptyList(),
    description = Markdown.of(description, _description),
    useContext = useContext ?: emptyList(),
    jurisdiction = jurisdiction ?: emptyList(),
    purpose = Markdown.of(purpose, _purpose),
    usage = dev.ohs.fhir.model.r4b.String.of(usage, _usage),
    copyright = Markdown.of(copyright, _copyright),
    approvalDate = Date.of(FhirDate.fromString(approvalDate), _approvalDate),
    lastReviewDate = Date.of(FhirDate.fromString(lastReviewDate), _lastReviewDate),
    effectivePeriod = effectivePeriod,
    topic = topic ?: emptyList(),
    author = author ?: emptyList(),
    editor = editor ?: emptyList(),
    reviewer = reviewer ?: emptyList(),
    endorser = endorser ?: emptyList(),
    relatedArtifact = relatedArtifact ?: emptyList(),
    trigger = trigger ?: emptyList(),
  )

  // Holds the reverse conversion so that it can be called on the type, as
  // EventDefinitionSurrogate.fromModel(model), before any surrogate exists.
  companion object {
    // Splits each optional wrapped primitive with ?.value and ?.toElement(), so an absent field
    // leaves both halves null. status has no safe call on the field itself, only on its value, so
    // _status is always filled, while status is null when the enumeration holds no value. Dates
    // are written back as text with toString(). Each list goes through takeIf { it.isNotEmpty() },
    // which returns the same list when it has items and null when it is empty. For example, a
    // model with a url and an empty contact list gives url plus _url, and contact = null. Passing
    // that through toModel restores contact as emptyList(), so an empty list survives the round
    // trip.
    fun fromModel(model: EventDefinition): EventDefinitionSurrogate = EventDefinitionSurrogate(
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
      identifier = model.identifier.takeIf { it.isNotEmpty() },
      version = model.version?.value,
      _version = model.version?.toElement(),
      name = model.name?.value,
      _name = model.name?.toElement(),
      title = model.title?.value,
      _title = model.title?.toElement(),
      subtitle = model.subtitle?.value,
      _subtitle = model.subtitle?.toElement(),
      status = model.status.value?.code,
      _status = model.status.toElement(),
      experimental = model.experimental?.value,
      _experimental = model.experimental?.toElement(),
      subject = model.subject,
      date = model.date?.value?.toString(),
      _date = model.date?.toElement(),
      publisher = model.publisher?.value,
      _publisher = model.publisher?.toElement(),
      contact = model.contact.takeIf { it.isNotEmpty() },
      description = model.description?.value,
      _description = model.description?.toElement(),
      useContext = model.useContext.takeIf { it.isNotEmpty() },
      jurisdiction = model.jurisdiction.takeIf { it.isNotEmpty() },
      purpose = model.purpose?.value,
      _purpose = model.purpose?.toElement(),
      usage = model.usage?.value,
      _usage = model.usage?.toElement(),
      copyright = model.copyright?.value,
      _copyright = model.copyright?.toElement(),
      approvalDate = model.approvalDate?.value?.toString(),
      _approvalDate = model.approvalDate?.toElement(),
      lastReviewDate = model.lastReviewDate?.value?.toString(),
      _lastReviewDate = model.lastReviewDate?.toElement(),
      effectivePeriod = model.effectivePeriod,
      topic = model.topic.takeIf { it.isNotEmpty() },
      author = model.author.takeIf { it.isNotEmpty() },
      editor = model.editor.takeIf { it.isNotEmpty() },
      reviewer = model.reviewer.takeIf { it.isNotEmpty() },
      endorser = model.endorser.takeIf { it.isNotEmpty() },
      relatedArtifact = model.relatedArtifact.takeIf { it.isNotEmpty() },
      trigger = model.trigger.takeIf { it.isNotEmpty() },
    )
  }
}
