/*
 * Converts an EventDefinition resource between its model object and a flat serializable shape that
 * kotlinx.serialization can encode and decode. On the way out, fromModel splits each wrapped
 * primitive into its raw value plus its Element. On the way in, toModel joins each such pair back
 * into one wrapped primitive. Complex values such as meta, text, subject and effectivePeriod pass
 * through unchanged in both directions. The two methods share no state, so they can be called in
 * any order, any number of times.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ContactDetail
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.EventDefinition
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.RelatedArtifact
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.TriggerDefinition
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4.serializers.EventDefinitionSubjectSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.RelatedArtifactSerializer
import dev.ohs.fhir.model.r4.serializers.TriggerDefinitionSerializer
import dev.ohs.fhir.model.r4.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r4.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Serializable form of [EventDefinition]. Each primitive value is stored as a plain field next to
 * an underscore-prefixed [Element] field that carries its id and extensions; empty lists of the
 * model are written as absent (null) fields.
 */
@Serializable
internal data class EventDefinitionSurrogate(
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
  var url: String? = null,
  var _url: Element? = null,
  var identifier: List<
    @Serializable(with = IdentifierSerializer::class)
    Identifier>? = null,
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
  @Serializable(with = EventDefinitionSubjectSerializer::class)
  var subject: EventDefinition.Subject? = null,
  var date: String? = null,
  var _date: Element? = null,
  var publisher: String? = null,
  var _publisher: Element? = null,
  var contact: List<
    @Serializable(with = ContactDetailSerializer::class)
    ContactDetail>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var useContext: List<
    @Serializable(with = UsageContextSerializer::class)
    UsageContext>? = null,
  var jurisdiction: List<
    @Serializable(with = CodeableConceptSerializer::class)
    CodeableConcept>? = null,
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
  @Serializable(with = PeriodSerializer::class)
  var effectivePeriod: Period? = null,
  var topic: List<
    @Serializable(with = CodeableConceptSerializer::class)
    CodeableConcept>? = null,
  var author: List<
    @Serializable(with = ContactDetailSerializer::class)
    ContactDetail>? = null,
  var editor: List<
    @Serializable(with = ContactDetailSerializer::class)
    ContactDetail>? = null,
  var reviewer: List<
    @Serializable(with = ContactDetailSerializer::class)
    ContactDetail>? = null,
  var endorser: List<
    @Serializable(with = ContactDetailSerializer::class)
    ContactDetail>? = null,
  var relatedArtifact: List<
    @Serializable(with = RelatedArtifactSerializer::class)
    RelatedArtifact>? = null,
  var trigger: List<
    @Serializable(with = TriggerDefinitionSerializer::class)
    TriggerDefinition>? = null,
) {
  // Builds the model in one constructor call, joining each raw value and its underscore Element
  // with the matching wrapper type's of factory. Dates and date-times are parsed from their
  // strings here, and each list field that is null becomes an empty list. Because of that, an
  // absent list and an empty list both turn into an empty list in the model. For example, both
  // "topic": [] and a missing topic yield topic = emptyList().
  fun toModel(): EventDefinition {
    // Status is the one required field. If status is null, the !! throws NullPointerException
    // before PublicationStatus.fromCode is ever called, so a surrogate without status cannot
    // become a model. The model's String and Boolean wrappers are written with their full package
    // name because the bare names String and Boolean in this file already mean the Kotlin types
    // used by the surrogate's own fields. date, approvalDate and lastReviewDate go through
    // FhirDateTime.fromString or FhirDate.fromString before being wrapped with their Element.
    return EventDefinition(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      url = Uri.of(url, _url),
      identifier = identifier ?: listOf(),
      version = dev.ohs.fhir.model.r4.String.of(version, _version),
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      title = dev.ohs.fhir.model.r4.String.of(title, _title),
      subtitle = dev.ohs.fhir.model.r4.String.of(subtitle, _subtitle),
      status =
        Enumeration.of(
          PublicationStatus.fromCode(status!!),
          _status,
        ),
      experimental = dev.ohs.fhir.model.r4.Boolean.of(experimental, _experimental),
      subject = subject,
      date =
        DateTime.of(
          FhirDateTime.fromString(date),
          _date,
        ),
      publisher = dev.ohs.fhir.model.r4.String.of(publisher, _publisher),
      contact = contact ?: listOf(),
      description = Markdown.of(description, _description),
      useContext = useContext ?: listOf(),
      jurisdiction = jurisdiction ?: listOf(),
      purpose = Markdown.of(purpose, _purpose),
      usage = dev.ohs.fhir.model.r4.String.of(usage, _usage),
      copyright = Markdown.of(copyright, _copyright),
      approvalDate =
        Date.of(
          FhirDate.fromString(approvalDate),
          _approvalDate,
        ),
      lastReviewDate =
        Date.of(
          FhirDate.fromString(
            lastReviewDate,
          ),
          _lastReviewDate,
        ),
      effectivePeriod = effectivePeriod,
      topic = topic ?: listOf(),
      author = author ?: listOf(),
      editor = editor ?: listOf(),
      reviewer = reviewer ?: listOf(),
      endorser = endorser ?: listOf(),
      relatedArtifact = relatedArtifact ?: listOf(),
      trigger = trigger ?: listOf(),
    )
  }

  // Holds the model-to-surrogate direction as a factory, so callers need no surrogate instance to
  // start from. It mirrors toModel field for field: what toModel joins, fromModel splits.
  companion object {
    /**
     * Splits each wrapped primitive of the model into its value and its toElement() result, so
     * both can be written side by side under the plain name and the underscore name. Each optional
     * wrapper is read with ?. so that a null wrapper leaves both fields null. Status is the
     * exception, since it is read without ?. on the wrapper.
     */
    fun fromModel(model: EventDefinition): EventDefinitionSurrogate {
      // Lists use takeIf { it.isNotEmpty() }, so an empty list becomes null and a non-empty list
      // is kept as is. For example, a model with topic = emptyList() gives topic = null here, and
      // toModel then turns that null back into an empty list. _status is always filled from
      // model.status.toElement(), while status holds the enum's code or null when the wrapper has
      // no value. Dates are written with toString() on the inner value, which is the text that
      // toModel later parses back with fromString.
      return EventDefinitionSurrogate(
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
}
