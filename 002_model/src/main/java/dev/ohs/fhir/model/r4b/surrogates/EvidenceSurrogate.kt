/*
 * Converts the FHIR R4B Evidence resource to and from a flat, serializable shape that mirrors its
 * JSON form. EvidenceSurrogate splits each typed primitive into two fields: a raw value and an
 * underscore-prefixed Element. The Element holds the value's id and extensions. On decoding,
 * kotlinx.serialization fills the surrogate and toModel rebuilds an Evidence. On encoding,
 * fromModel flattens an Evidence, and the surrogate is then serialized. Lists are empty in the
 * model but null in the surrogate, so each direction converts between the two.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactDetail
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Evidence
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.RelatedArtifact
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.String
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4b.serializers.EvidenceCertaintySerializer
import dev.ohs.fhir.model.r4b.serializers.EvidenceCiteAsSerializer
import dev.ohs.fhir.model.r4b.serializers.EvidenceStatisticSerializer
import dev.ohs.fhir.model.r4b.serializers.EvidenceVariableDefinitionSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.RelatedArtifactSerializer
import dev.ohs.fhir.model.r4b.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * The bare name String is imported as the model's primitive type, so raw JSON text fields are
 * written as kotlin.String. Every field defaults to null, so a key missing from the JSON decodes
 * to null rather than failing. Complex members such as meta, text and the list elements carry
 * explicit serializers. Primitive members need no serializer because they are stored as plain
 * strings plus an Element.
 */
@Serializable
public data class EvidenceSurrogate(
  var id: kotlin.String? = null,
  @Serializable(with = MetaSerializer::class)
  var meta: Meta? = null,
  public var implicitRules: kotlin.String? = null,
  public var _implicitRules: Element? = null,
  public var language: kotlin.String? = null,
  public var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var url: kotlin.String? = null,
  public var _url: Element? = null,
  public var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  public var version: kotlin.String? = null,
  public var _version: Element? = null,
  public var title: kotlin.String? = null,
  public var _title: Element? = null,
  @Serializable(with = EvidenceCiteAsSerializer::class)
  public var citeAs: Evidence.CiteAs? = null,
  public var status: kotlin.String? = null,
  public var _status: Element? = null,
  public var date: kotlin.String? = null,
  public var _date: Element? = null,
  public var useContext: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? = null,
  public var approvalDate: kotlin.String? = null,
  public var _approvalDate: Element? = null,
  public var lastReviewDate: kotlin.String? = null,
  public var _lastReviewDate: Element? = null,
  public var publisher: kotlin.String? = null,
  public var _publisher: Element? = null,
  public var contact: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  public var author: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  public var editor: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  public var reviewer: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  public var endorser: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  public var relatedArtifact: List<@Serializable(with = RelatedArtifactSerializer::class) RelatedArtifact>? = null,
  public var description: kotlin.String? = null,
  public var _description: Element? = null,
  public var assertion: kotlin.String? = null,
  public var _assertion: Element? = null,
  public var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  public var variableDefinition: List<@Serializable(with = EvidenceVariableDefinitionSerializer::class) Evidence.VariableDefinition>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var synthesisType: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var studyType: CodeableConcept? = null,
  public var statistic: List<@Serializable(with = EvidenceStatisticSerializer::class) Evidence.Statistic>? = null,
  public var certainty: List<@Serializable(with = EvidenceCertaintySerializer::class) Evidence.Certainty>? = null
) {
  // Rebuilds the typed model by passing each value/Element pair to the matching primitive factory
  // (Uri, Code, String, Markdown, Date, DateTime), and by replacing each null list with
  // emptyList(). That way the model never holds a null list. Date fields are first parsed from
  // their text by FhirDate.fromString or FhirDateTime.fromString. status is the only member
  // asserted non-null: if the JSON had no "status" key, status!! throws NullPointerException
  // before PublicationStatus.fromCode runs. For example, "status": "active" is looked up through
  // PublicationStatus.fromCode("active"). The result is then wrapped in an Enumeration together
  // with _status.
  public fun toModel(): Evidence = Evidence(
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
    version = String.of(version, _version),
    title = String.of(title, _title),
    citeAs = citeAs,
    status = Enumeration.of(status!!.let { PublicationStatus.fromCode(it) }, _status),
    date = DateTime.of(FhirDateTime.fromString(date), _date),
    useContext = useContext ?: emptyList(),
    approvalDate = Date.of(FhirDate.fromString(approvalDate), _approvalDate),
    lastReviewDate = Date.of(FhirDate.fromString(lastReviewDate), _lastReviewDate),
    publisher = String.of(publisher, _publisher),
    contact = contact ?: emptyList(),
    author = author ?: emptyList(),
    editor = editor ?: emptyList(),
    reviewer = reviewer ?: emptyList(),
    endorser = endorser ?: emptyList(),
    relatedArtifact = relatedArtifact ?: emptyList(),
    description = Markdown.of(description, _description),
    assertion = Markdown.of(assertion, _assertion),
    note = note ?: emptyList(),
    variableDefinition = variableDefinition ?: emptyList(),
    synthesisType = synthesisType,
    studyType = studyType,
    statistic = statistic ?: emptyList(),
    certainty = certainty ?: emptyList()
  )

  // Keeps the model-to-surrogate direction on the type itself, so encoders can call
  // EvidenceSurrogate.fromModel without an instance.
  public companion object {
    // Reverses toModel. Each primitive gives its text through value and its id/extensions through
    // toElement(), and dates are rendered with toString() so that toModel can feed them back to
    // fromString. Empty lists become null through takeIf { it.isNotEmpty() }. Under kotlinx's
    // default of not encoding default values, those keys are then left out of the output instead
    // of being written as []. The round trip still holds, because toModel turns the null back into
    // emptyList(). For example, a model with no notes yields note = null here, and toModel gives
    // note = emptyList() again. model.status is read without a safe call, so every Evidence passed
    // in has a status. Its code is taken from value?.code, so that code is null whenever value is
    // null.
    public fun fromModel(model: Evidence): EvidenceSurrogate = EvidenceSurrogate(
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
      title = model.title?.value,
      _title = model.title?.toElement(),
      citeAs = model.citeAs,
      status = model.status.value?.code,
      _status = model.status.toElement(),
      date = model.date?.value?.toString(),
      _date = model.date?.toElement(),
      useContext = model.useContext.takeIf { it.isNotEmpty() },
      approvalDate = model.approvalDate?.value?.toString(),
      _approvalDate = model.approvalDate?.toElement(),
      lastReviewDate = model.lastReviewDate?.value?.toString(),
      _lastReviewDate = model.lastReviewDate?.toElement(),
      publisher = model.publisher?.value,
      _publisher = model.publisher?.toElement(),
      contact = model.contact.takeIf { it.isNotEmpty() },
      author = model.author.takeIf { it.isNotEmpty() },
      editor = model.editor.takeIf { it.isNotEmpty() },
      reviewer = model.reviewer.takeIf { it.isNotEmpty() },
      endorser = model.endorser.takeIf { it.isNotEmpty() },
      relatedArtifact = model.relatedArtifact.takeIf { it.isNotEmpty() },
      description = model.description?.value,
      _description = model.description?.toElement(),
      assertion = model.assertion?.value,
      _assertion = model.assertion?.toElement(),
      note = model.note.takeIf { it.isNotEmpty() },
      variableDefinition = model.variableDefinition.takeIf { it.isNotEmpty() },
      synthesisType = model.synthesisType,
      studyType = model.studyType,
      statistic = model.statistic.takeIf { it.isNotEmpty() },
      certainty = model.certainty.takeIf { it.isNotEmpty() }
    )
  }
}
