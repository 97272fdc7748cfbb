/*
 * Converts the FHIR Citation resource to and from a flat form that kotlinx.serialization can
 * encode. The flat form gives each primitive field two slots: a plain Kotlin value (for example
 * `title`) and an `_`-prefixed Element (for example `_title`) that holds the rest of that
 * primitive as returned by its `toElement()`. Complex and list fields are carried over as the
 * model objects themselves, each encoded by the serializer named in its annotation. `fromModel`
 * builds the flat form from a Citation, and `toModel` rebuilds a Citation from it, so the two must
 * treat every field alike.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactDetail
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationClassificationSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationRelatesToSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationStatusDateSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationSummarySerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Holds one Citation in serialized form, with every property nullable and defaulting to null, so a
 * decoder can leave out any key. Primitive fields use kotlin.String and kotlin.Boolean, which is
 * why `toModel` must name the FHIR String and Boolean types by their full package. `status` is
 * nullable here even though the model always has one; `toModel` requires it to be present. Lists
 * of complex types put the serializer on the element type, so each item is encoded by its own
 * serializer and the list is encoded as a plain list. Changing a property name changes the key it
 * is encoded under.
 */
@Serializable
data class CitationSurrogate(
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
  var url: String? = null,
  var _url: Element? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var version: String? = null,
  var _version: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  var title: String? = null,
  var _title: Element? = null,
  var status: String? = null,
  var _status: Element? = null,
  var experimental: Boolean? = null,
  var _experimental: Element? = null,
  var date: String? = null,
  var _date: Element? = null,
  var publisher: String? = null,
  var _publisher: Element? = null,
  var contact: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var useContext: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? = null,
  var jurisdiction: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var purpose: String? = null,
  var _purpose: Element? = null,
  var copyright: String? = null,
  var _copyright: Element? = null,
  var approvalDate: String? = null,
  var _approvalDate: Element? = null,
  var lastReviewDate: String? = null,
  var _lastReviewDate: Element? = null,
  @Serializable(with = PeriodSerializer::class) var effectivePeriod: Period? = null,
  var author: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  var editor: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  var reviewer: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  var endorser: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  var summary: List<@Serializable(with = CitationSummarySerializer::class) Citation.Summary>? = null,
  var classification:
    List<@Serializable(with = CitationClassificationSerializer::class) Citation.Classification>? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,

  /** [Citation.currentState] */
  var currentState: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,

  /** [Citation.statusDate] */
  var statusDate: List<@Serializable(with = CitationStatusDateSerializer::class) Citation.StatusDate>? = null,

  /** [Citation.relatesTo] */
  var relatesTo: List<@Serializable(with = CitationRelatesToSerializer::class) Citation.RelatesTo>? = null,

  /** [Citation.citedArtifact] */
  @Serializable(with = CitationCitedArtifactSerializer::class)
  var citedArtifact: Citation.CitedArtifact? = null
) {

  // Holds the only conversion from a Citation model into this form; `toModel` is the matching
  // conversion back.
  companion object {
    /**
     * Splits each primitive into a value and an Element: a title of "ABC" gives `title = "ABC"`
     * and `_title = model.title?.toElement()`, and a missing title leaves both null. Empty lists
     * become null, and `toModel` turns null back into an empty list, so an empty list and an
     * absent one come back from a round trip the same way. Dates are stored as the `toString()` of
     * the parsed value, so that text must be something `FhirDate.fromString` or
     * `FhirDateTime.fromString` can read back. `status` is read without a null check because the
     * model always holds one, but the code inside it may still be null.
     */
    fun fromModel(model: Citation) =
      CitationSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = if (model.contained.isNotEmpty()) model.contained else null,
        extension = if (model.extension.isNotEmpty()) model.extension else null,
        modifierExtension = if (model.modifierExtension.isNotEmpty()) model.modifierExtension else null,
        url = model.url?.value,
        _url = model.url?.toElement(),
        identifier = if (model.identifier.isNotEmpty()) model.identifier else null,
        version = model.version?.value,
        _version = model.version?.toElement(),
        name = model.name?.value,
        _name = model.name?.toElement(),
        title = model.title?.value,
        _title = model.title?.toElement(),
        status = model.status.value?.code,
        _status = model.status.toElement(),
        experimental = model.experimental?.value,
        _experimental = model.experimental?.toElement(),
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        publisher = model.publisher?.value,
        _publisher = model.publisher?.toElement(),
        contact = if (model.contact.isNotEmpty()) model.contact else null,
        description = model.description?.value,
        _description = model.description?.toElement(),
        useContext = if (model.useContext.isNotEmpty()) model.useContext else null,
        jurisdiction = if (model.jurisdiction.isNotEmpty()) model.jurisdiction else null,
        purpose = model.purpose?.value,
        _purpose = model.purpose?.toElement(),
        copyright = model.copyright?.value,
        _copyright = model.copyright?.toElement(),
        approvalDate = model.approvalDate?.value?.toString(),
        _approvalDate = model.approvalDate?.toElement(),
        lastReviewDate = model.lastReviewDate?.value?.toString(),
        _lastReviewDate = model.lastReviewDate?.toElement(),
        effectivePeriod = model.effectivePeriod,
        author = if (model.author.isNotEmpty()) model.author else null,
        editor = if (model.editor.isNotEmpty()) model.editor else null,
        reviewer = if (model.reviewer.isNotEmpty()) model.reviewer else null,
        endorser = if (model.endorser.isNotEmpty()) model.endorser else null,
        summary = if (model.summary.isNotEmpty()) model.summary else null,
        classification = if (model.classification.isNotEmpty()) model.classification else null,
        note = if (model.note.isNotEmpty()) model.note else null,
        currentState = if (model.currentState.isNotEmpty()) model.currentState else null,
        statusDate = if (model.statusDate.isNotEmpty()) model.statusDate else null,
        relatesTo = if (model.relatesTo.isNotEmpty()) model.relatesTo else null,
        citedArtifact = model.citedArtifact
      )
  }

  fun toModel() =
    Citation(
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
      status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
      experimental = dev.ohs.fhir.model.r4b.Boolean.of(experimental, _experimental),
      date =
        DateTime.of(
          FhirDateTime.fromString(date),
          _date,
        ),
      publisher = dev.ohs.fhir.model.r4b.String.of(publisher, _publisher),
      contact = contact ?: emptyList(),
      description = Markdown.of(description, _description),
      useContext = useContext ?: emptyList(),
      jurisdiction = jurisdiction ?: emptyList(),
      purpose = Markdown.of(purpose, _purpose),
      copyright = Markdown.of(copyright, _copyright),
      approvalDate =
        Date.of(
          FhirDate.fromString(approvalDate),
          _approvalDate,
        ),
      lastReviewDate =
        Date.of(
          FhirDate.fromString(lastReviewDate),
          _lastReviewDate,
        ),
      effectivePeriod = effectivePeriod,
      author = author ?: emptyList(),
      editor = editor ?: emptyList(),
      reviewer = reviewer ?: emptyList(),
      endorser = endorser ?: emptyList(),
      summary = summary ?: emptyList(),
      classification = classification ?: emptyList(),
      note = note ?: emptyList(),
      currentState = currentState ?: emptyList(),
      statusDate = statusDate ?: emptyList(),
      relatesTo = relatesTo ?: emptyList(),
      citedArtifact = citedArtifact,
    )
}
