/*
 * Converts the FHIR R4 Evidence resource to and from a flat, serializable shape that follows the
 * FHIR JSON layout, where a primitive value and its element data travel in two sibling properties,
 * such as title and _title. kotlinx.serialization reads and writes the surrogate class. After
 * decoding, toModel rebuilds the typed Evidence by wrapping each split pair back into one
 * primitive object, and before encoding, the companion's fromModel splits them apart again. Lists
 * are null in the surrogate when empty and empty in the model when absent, so the two sides agree
 * after a round trip. Dates cross as strings and are parsed only inside toModel.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ContactDetail
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Evidence
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.RelatedArtifact
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Holds each Evidence property as a mutable field, with complex types annotated to use their own
 * serializers, including the element type inside each list. For the primitive properties other
 * than id, the plain field holds the JSON value and the underscore field holds the Element with
 * any id or extensions attached to it. Every field defaults to null except exposureBackground,
 * which has no default, so kotlinx.serialization rejects input that lacks it with a missing-field
 * error. Status has a null default here, but it becomes mandatory when converting to the model.
 */
@Serializable
public data class EvidenceSurrogate(
  public var id: String? = null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.MetaSerializer::class)
  public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.NarrativeSerializer::class)
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.ExtensionSerializer::class) Extension
    >? =
    null,
  public var modifierExtension: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.ExtensionSerializer::class) Extension
    >? =
    null,
  public var url: String? = null,
  public var _url: Element? = null,
  public var identifier: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.IdentifierSerializer::class) Identifier
    >? =
    null,
  public var version: String? = null,
  public var _version: Element? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  public var title: String? = null,
  public var _title: Element? = null,
  public var shortTitle: String? = null,
  public var _shortTitle: Element? = null,
  public var subtitle: String? = null,
  public var _subtitle: Element? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  public var date: String? = null,
  public var _date: Element? = null,
  public var publisher: String? = null,
  public var _publisher: Element? = null,
  public var contact: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.ContactDetailSerializer::class)
      ContactDetail
    >? =
    null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var note: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.AnnotationSerializer::class) Annotation
    >? =
    null,
  public var useContext: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.UsageContextSerializer::class) UsageContext
    >? =
    null,
  public var jurisdiction: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer::class)
      CodeableConcept
    >? =
    null,
  public var copyright: String? = null,
  public var _copyright: Element? = null,
  public var approvalDate: String? = null,
  public var _approvalDate: Element? = null,
  public var lastReviewDate: String? = null,
  public var _lastReviewDate: Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.PeriodSerializer::class)
  public var effectivePeriod: Period? = null,
  public var topic: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer::class)
      CodeableConcept
    >? =
    null,
  public var author: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.ContactDetailSerializer::class)
      ContactDetail
    >? =
    null,
  public var editor: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.ContactDetailSerializer::class)
      ContactDetail
    >? =
    null,
  public var reviewer: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.ContactDetailSerializer::class)
      ContactDetail
    >? =
    null,
  public var endorser: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.ContactDetailSerializer::class)
      ContactDetail
    >? =
    null,
  public var relatedArtifact: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.RelatedArtifactSerializer::class)
      RelatedArtifact
    >? =
    null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.ReferenceSerializer::class)
  public var exposureBackground: Reference,
  public var exposureVariant: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.ReferenceSerializer::class) Reference
    >? =
    null,
  public var outcome: List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.ReferenceSerializer::class) Reference
    >? =
    null
) {
  // Builds the typed Evidence by passing each value and its underscore twin to the matching
  // primitive factory (Uri, Code, String, Markdown, DateTime or Date) and by replacing absent
  // lists with empty ones. The status string must be set, because it goes through status!! before
  // PublicationStatus.fromCode. A null status therefore throws NullPointerException, even when
  // _status carries extensions. Date fields are parsed from their strings here with
  // FhirDateTime.fromString and FhirDate.fromString, so the parsing happens in this call rather
  // than during decoding. For example, note = null becomes note = emptyList() in the model.
  public fun toModel(): Evidence =
    Evidence(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      url = Uri.of(value = url, element = _url),
      identifier = identifier ?: emptyList(),
      version = dev.ohs.fhir.model.r4.String.of(value = version, element = _version),
      name = dev.ohs.fhir.model.r4.String.of(value = name, element = _name),
      title = dev.ohs.fhir.model.r4.String.of(value = title, element = _title),
      shortTitle = dev.ohs.fhir.model.r4.String.of(value = shortTitle, element = _shortTitle),
      subtitle = dev.ohs.fhir.model.r4.String.of(value = subtitle, element = _subtitle),
      status = Enumeration.of(value = PublicationStatus.fromCode(status!!), element = _status),
      date =
        DateTime.of(
          value = FhirDateTime.fromString(date),
          element = _date,
        ),
      publisher = dev.ohs.fhir.model.r4.String.of(value = publisher, element = _publisher),
      contact = contact ?: emptyList(),
      description = Markdown.of(value = description, element = _description),
      note = note ?: emptyList(),
      useContext = useContext ?: emptyList(),
      jurisdiction = jurisdiction ?: emptyList(),
      copyright = Markdown.of(value = copyright, element = _copyright),
      approvalDate =
        Date.of(
          value = FhirDate.fromString(approvalDate),
          element = _approvalDate,
        ),
      lastReviewDate =
        Date.of(
          value = FhirDate.fromString(lastReviewDate),
          element = _lastReviewDate,
        ),
      effectivePeriod = effectivePeriod,
      topic = topic ?: emptyList(),
      author = author ?: emptyList(),
      editor = editor ?: emptyList(),
      reviewer = reviewer ?: emptyList(),
      endorser = endorser ?: emptyList(),
      relatedArtifact = relatedArtifact ?: emptyList(),
      exposureBackground = exposureBackground,
      exposureVariant = exposureVariant ?: emptyList(),
      outcome = outcome ?: emptyList(),
    )

  // Holds the model-to-surrogate conversion, the inverse of toModel, so callers can get a
  // surrogate from an Evidence without first having an instance.
  public companion object {
    // Splits each primitive with ?.value and ?.toElement(), so a null title yields both title and
    // _title as null, while a set title yields its raw value plus its element data. Status is read
    // without a safe call because the model's status itself is non-null, but its value may be
    // null. That leaves status null here, and a later toModel on this surrogate would then throw.
    // Dates and date-times become strings through toString, which toModel parses back. Empty lists
    // become null through ifEmpty: a model with no notes produces note = null, which toModel
    // restores as an empty list.
    public fun fromModel(model: Evidence): EvidenceSurrogate =
      EvidenceSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.ifEmpty { null },
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        url = model.url?.value,
        _url = model.url?.toElement(),
        identifier = model.identifier.ifEmpty { null },
        version = model.version?.value,
        _version = model.version?.toElement(),
        name = model.name?.value,
        _name = model.name?.toElement(),
        title = model.title?.value,
        _title = model.title?.toElement(),
        shortTitle = model.shortTitle?.value,
        _shortTitle = model.shortTitle?.toElement(),
        subtitle = model.subtitle?.value,
        _subtitle = model.subtitle?.toElement(),
        status = model.status.value?.code,
        _status = model.status.toElement(),
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        publisher = model.publisher?.value,
        _publisher = model.publisher?.toElement(),
        contact = model.contact.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        note = model.note.ifEmpty { null },
        useContext = model.useContext.ifEmpty { null },
        jurisdiction = model.jurisdiction.ifEmpty { null },
        copyright = model.copyright?.value,
        _copyright = model.copyright?.toElement(),
        approvalDate = model.approvalDate?.value?.toString(),
        _approvalDate = model.approvalDate?.toElement(),
        lastReviewDate = model.lastReviewDate?.value?.toString(),
        _lastReviewDate = model.lastReviewDate?.toElement(),
        effectivePeriod = model.effectivePeriod,
        topic = model.topic.ifEmpty { null },
        author = model.author.ifEmpty { null },
        editor = model.editor.ifEmpty { null },
        reviewer = model.reviewer.ifEmpty { null },
        endorser = model.endorser.ifEmpty { null },
        relatedArtifact = model.relatedArtifact.ifEmpty { null },
        exposureBackground = model.exposureBackground,
        exposureVariant = model.exposureVariant.ifEmpty { null },
        outcome = model.outcome.ifEmpty { null },
      )
  }
}
