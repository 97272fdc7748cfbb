/*
 * Converts an EvidenceReport model to and from a flat shape that kotlinx.serialization can encode.
 * Each primitive-typed field is split into a plain value, such as url or status, and an Element
 * field of the same name with an underscore prefix. toModel joins each pair back together through
 * the matching of factory. List fields are nullable here but non-null in the model: toModel turns
 * null into an empty list and fromModel turns an empty list into null, so both forms map to the
 * same model. Complex fields such as meta, text, citeAs, type and subject pass through as the same
 * object references, each encoded by the serializer named on its property.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ContactDetail
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.EvidenceReport
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.RelatedArtifact
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.UsageContext
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceReportCiteAsSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceReportRelatesToSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceReportSectionSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceReportSubjectSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.RelatedArtifactSerializer
import dev.ohs.fhir.model.r5.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Every property except subject defaults to null, so decoding accepts input that leaves them out.
 * subject has no default, so kotlinx.serialization fails to decode input that lacks it. Each
 * element of a list is encoded with the serializer named in the annotation on its type argument.
 */
@Serializable
public data class EvidenceReportSurrogate(
  public var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
      null,
  public var url: String? = null,
  public var _url: Element? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  public var useContext: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? =
      null,
  public var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? =
      null,
  public var relatedIdentifier:
      List<@Serializable(with = IdentifierSerializer::class) Identifier>? =
      null,
  @Serializable(with = EvidenceReportCiteAsSerializer::class)
  public var citeAs: EvidenceReport.CiteAs? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept? = null,
  public var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  public var relatedArtifact:
      List<@Serializable(with = RelatedArtifactSerializer::class) RelatedArtifact>? =
      null,
  @Serializable(with = EvidenceReportSubjectSerializer::class)
  public var subject: EvidenceReport.Subject,
  public var publisher: String? = null,
  public var _publisher: Element? = null,
  public var contact: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? =
      null,
  public var author: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? =
      null,
  public var editor: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? =
      null,
  public var reviewer: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? =
      null,
  public var endorser: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? =
      null,
  public var relatesTo:
      List<@Serializable(with = EvidenceReportRelatesToSerializer::class) EvidenceReport.RelatesTo>? =
      null,
  public var section:
      List<@Serializable(with = EvidenceReportSectionSerializer::class) EvidenceReport.Section>? =
      null,
) {
  // Builds the model by pairing each value with its underscore Element, for example url with _url
  // passed into Uri.of, and by replacing every null list with an empty one. The publisher line
  // names dev.ohs.fhir.model.r5.String in full because inside this class the bare name String
  // means kotlin.String, the type of the properties.
  public fun toModel(): EvidenceReport =
    EvidenceReport(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      url = Uri.of(value = url, element = _url),
      status =
        Enumeration.of(
          value =
            checkNotNull(status).let {
              // status is required: checkNotNull throws IllegalStateException when the value is
              // null, even if _status holds an Element. Otherwise the code text is looked up
              // through PublicationStatus.fromCode and then wrapped together with _status.
              PublicationStatus.fromCode(it)
            },
          element = _status,
        ),
      useContext = useContext ?: listOf(),
      identifier = identifier ?: listOf(),
      relatedIdentifier = relatedIdentifier ?: listOf(),
      citeAs = citeAs,
      type = type,
      note = note ?: listOf(),
      relatedArtifact = relatedArtifact ?: listOf(),
      subject = subject,
      publisher = dev.ohs.fhir.model.r5.String.of(value = publisher, element = _publisher),
      contact = contact ?: listOf(),
      author = author ?: listOf(),
      editor = editor ?: listOf(),
      reviewer = reviewer ?: listOf(),
      endorser = endorser ?: listOf(),
      relatesTo = relatesTo ?: listOf(),
      section = section ?: listOf()
    )

  public companion object {
    // Reverses toModel. Each nullable primitive fills both of its halves from the same object: a
    // non-null implicitRules gives implicitRules its value and _implicitRules its toElement()
    // result, while a null implicitRules leaves both null.
    public fun fromModel(model: EvidenceReport): EvidenceReportSurrogate =
      EvidenceReportSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules =
          model.implicitRules?.let {
            it.value
          },
        _implicitRules =
          model.implicitRules?.let {
            it.toElement()
          },
        language =
          model.language?.let {
            it.value
          },
        _language =
          model.language?.let {
            it.toElement()
          },
        text =
          model.text?.let {
            it
          },
        contained =
          model.contained.let {
            // ifEmpty maps an empty list to null and keeps a non-empty list as it is. A contained
            // list of size zero is therefore stored as null, and toModel restores it as an empty
            // list. The same pattern repeats for every list below.
            it.ifEmpty {
              null
            }
          },
        extension =
          model.extension.let {
            it.ifEmpty {
              null
            }
          },
        modifierExtension =
          model.modifierExtension.let {
            it.ifEmpty {
              null
            }
          },
        url =
          model.url?.let {
            it.value
          },
        _url =
          model.url?.let {
            it.toElement()
          },
        status =
          model.status.let {
            // model.status is never null, but its value may be. In that case status becomes null
            // here while _status is still set, and calling toModel on the resulting surrogate
            // throws at checkNotNull.
            it.value?.code
          },
        _status =
          model.status.let {
            // _status is always filled from toElement(), unlike the optional primitives above,
            // which leave their Element null when the model field is null.
            it.toElement()
          },
        useContext =
          model.useContext.let {
            it.ifEmpty {
              null
            }
          },
        identifier =
          model.identifier.let {
            it.ifEmpty {
              null
            }
          },
        relatedIdentifier =
          model.relatedIdentifier.let {
            it.ifEmpty {
              null
            }
          },
        citeAs =
          model.citeAs?.let {
            it
          },
        type =
          model.type?.let {
            it
          },
        note =
          model.note.let {
            it.ifEmpty {
              null
            }
          },
        relatedArtifact =
          model.relatedArtifact.let {
            it.ifEmpty {
              null
            }
          },
        subject =
          model.subject.let {
            // subject is required in both directions, so it is copied without a null check and
            // needs no empty-to-null mapping.
            it
          },
        publisher =
          model.publisher?.let {
            // publisher splits the same way as implicitRules: the text goes here and the Element
            // part goes into _publisher. toModel then rejoins them with the model's own String.of.
            it.value
          },
        _publisher =
          model.publisher?.let {
            it.toElement()
          },
        contact =
          model.contact.let {
            it.ifEmpty {
              null
            }
          },
        author =
          model.author.let {
            it.ifEmpty {
              null
            }
          },
        editor =
          model.editor.let {
            it.ifEmpty {
              null
            }
          },
        reviewer =
          model.reviewer.let {
            it.ifEmpty {
              null
            }
          },
        endorser =
          model.endorser.let {
            it.ifEmpty {
              null
            }
          },
        relatesTo =
          model.relatesTo.let {
            it.ifEmpty {
              null
            }
          },
        section =
          model.section.let {
            it.ifEmpty {
              null
            }
          }
      )
  }
}
