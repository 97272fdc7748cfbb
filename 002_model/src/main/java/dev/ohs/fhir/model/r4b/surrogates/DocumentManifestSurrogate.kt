/*
 * Converts a DocumentManifest to and from a flat, serializable shape in which each primitive field
 * is split into a plain value property and an underscore-prefixed Element sibling. fromModel
 * flattens a model into this surrogate, and toModel rebuilds the model by recombining each value
 * with its Element and turning absent lists back into empty ones. Complex fields such as meta,
 * text, type and subject pass through unchanged and are encoded by the serializers named on their
 * properties.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.DocumentManifest
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DocumentManifestRelatedSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.terminologies.DocumentReferenceStatus

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a surrogate decoded from input that lacks a field holds null
 * there. Fields with an underscore twin, such as status and _status, carry the primitive value and
 * its Element separately.
 */
@Serializable
data class DocumentManifestSurrogate
/**
 * The constructor is internal, so code outside this module gets instances only through
 * deserialization or fromModel.
 */
internal constructor(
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
  @Serializable(with = IdentifierSerializer::class) var masterIdentifier: Identifier? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var subject: Reference? = null,
  var created: String? = null,
  var _created: Element? = null,
  var author: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var recipient: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var source: String? = null,
  var _source: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var content: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var related:
    List<@Serializable(with = DocumentManifestRelatedSerializer::class) DocumentManifest.Related>? =
    null,
) {
  // Requires status to be non-null: the !! throws a NullPointerException when the field is
  // missing, before any model is built. Null lists become empty lists, so a surrogate with author
  // = null yields a model whose author is emptyList(). created is parsed from its string form by
  // FhirDateTime.fromString and then paired with _created.
  fun toModel(): DocumentManifest =
    DocumentManifest(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      masterIdentifier = masterIdentifier,
      identifier = identifier ?: emptyList(),
      status = Enumeration.of(DocumentReferenceStatus.fromCode(status!!), _status),
      type = type,
      subject = subject,
      created = DateTime.of(FhirDateTime.fromString(created), _created),
      author = author ?: emptyList(),
      recipient = recipient ?: emptyList(),
      source = Uri.of(source, _source),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      content = content ?: emptyList(),
      related = related ?: emptyList(),
    )

  companion object {
    // Empty model lists are stored as null, matching the property defaults, so toModel restores
    // them as empty lists and an empty author list round-trips as empty. status is read without a
    // null check on model.status, but its code may still be null when the enumeration has no
    // value. created is written back in its toString form.
    fun fromModel(model: DocumentManifest): DocumentManifestSurrogate =
      DocumentManifestSurrogate(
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
        masterIdentifier = model.masterIdentifier,
        identifier = model.identifier.ifEmpty { null },
        status = model.status.value?.code,
        _status = model.status.toElement(),
        type = model.type,
        subject = model.subject,
        created = model.created?.value?.toString(),
        _created = model.created?.toElement(),
        author = model.author.ifEmpty { null },
        recipient = model.recipient.ifEmpty { null },
        source = model.source?.value,
        _source = model.source?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        content = model.content.ifEmpty { null },
        related = model.related.ifEmpty { null },
      )
  }
}
