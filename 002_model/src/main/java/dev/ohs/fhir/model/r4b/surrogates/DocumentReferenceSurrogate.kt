/*
 * Converts DocumentReference resources to and from a flat form that kotlinx.serialization can
 * encode. In that form each primitive field is split into a raw value and an underscore-prefixed
 * Element that carries the primitive's id and extensions. fromModel flattens a model into the
 * surrogate, and toModel rebuilds the model by pairing each value with its Element through the
 * primitive types' of factories. Nested types go through the serializers named in the annotations.
 * Collections are null in the surrogate when they have no entries, and empty lists in the model
 * when absent.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DocumentReference
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Instant
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DocumentReferenceContentSerializer
import dev.ohs.fhir.model.r4b.serializers.DocumentReferenceContextSerializer
import dev.ohs.fhir.model.r4b.serializers.DocumentReferenceRelatesToSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.terminologies.DocumentReferenceStatus
import kotlinx.serialization.Serializable

/**
 * Field names match the JSON keys directly. Every field defaults to null, so a document missing
 * any key still decodes here, and the only required-field check is the one on status in toModel.
 */
@Serializable
internal data class DocumentReferenceSurrogate(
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
  var docStatus: String? = null,
  var _docStatus: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = ReferenceSerializer::class) var subject: Reference? = null,
  var date: String? = null,
  var _date: Element? = null,
  var author: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = ReferenceSerializer::class) var authenticator: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var custodian: Reference? = null,
  var relatesTo: List<@Serializable(with = DocumentReferenceRelatesToSerializer::class) DocumentReference.RelatesTo>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var securityLabel: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var content: List<@Serializable(with = DocumentReferenceContentSerializer::class) DocumentReference.Content>? = null,
  @Serializable(with = DocumentReferenceContextSerializer::class) var context: DocumentReference.Context? = null,
) {
  // Rebuilds the model, turning each null list into an empty one via orEmpty. status is required:
  // a null status makes the !! throw NullPointerException before any code lookup. docStatus is
  // mapped only when present, so its absence yields null rather than an error. Codes are resolved
  // through fromCode on the respective enums. date is parsed from its string by
  // FhirDateTime.fromString and then wrapped as an Instant together with its Element.
  fun toModel(): DocumentReference =
    DocumentReference(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      masterIdentifier = masterIdentifier,
      identifier = identifier.orEmpty(),
      status = Enumeration.of(DocumentReferenceStatus.fromCode(status!!), _status),
      docStatus = docStatus?.let { Enumeration.of(DocumentReference.CompositionStatus.fromCode(it), _docStatus) },
      type = type,
      category = category.orEmpty(),
      subject = subject,
      date = Instant.of(FhirDateTime.fromString(date), _date),
      author = author.orEmpty(),
      authenticator = authenticator,
      custodian = custodian,
      relatesTo = relatesTo.orEmpty(),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      securityLabel = securityLabel.orEmpty(),
      content = content.orEmpty(),
      context = context,
    )

  companion object {
    // Inverse of toModel. Lists with no entries become null through takeIf; for example, a model
    // with no authors yields author = null, which toModel turns back into an empty list. Each
    // primitive contributes both its value and toElement(). status is always present on the model,
    // but its value may be null, in which case only _status is filled and a later toModel on this
    // surrogate reaches the !! with a null status. date is written back as the toString of its
    // parsed value.
    fun fromModel(model: DocumentReference): DocumentReferenceSurrogate =
      DocumentReferenceSurrogate(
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
        masterIdentifier = model.masterIdentifier,
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        status = model.status.value?.code,
        _status = model.status.toElement(),
        docStatus = model.docStatus?.value?.code,
        _docStatus = model.docStatus?.toElement(),
        type = model.type,
        category = model.category.takeIf { it.isNotEmpty() },
        subject = model.subject,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        author = model.author.takeIf { it.isNotEmpty() },
        authenticator = model.authenticator,
        custodian = model.custodian,
        relatesTo = model.relatesTo.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        securityLabel = model.securityLabel.takeIf { it.isNotEmpty() },
        content = model.content.takeIf { it.isNotEmpty() },
        context = model.context,
      )
  }
}
