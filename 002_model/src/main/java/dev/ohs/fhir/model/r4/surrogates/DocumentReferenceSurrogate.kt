/*
 * Converts a DocumentReference to and from a flat serializable form. Each wrapped primitive is
 * held as a raw value field plus an underscore-prefixed Element field. toModel rebuilds the model
 * from a decoded surrogate, and fromModel splits a model before encoding. List fields are null
 * here but never null in the model, so empty and absent lists become the same thing across a round
 * trip.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DocumentReference
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Instant
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.terminologies.DocumentReferenceStatus
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a decoded surrogate only holds the properties present in the
 * input. Required fields such as status are checked in toModel, not when the surrogate is decoded.
 */
@Serializable
internal data class DocumentReferenceSurrogate(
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
    var masterIdentifier: Identifier? = null,
    var identifier: List<Identifier>? = null,
    var status: String? = null,
    var _status: Element? = null,
    var docStatus: String? = null,
    var _docStatus: Element? = null,
    var type: CodeableConcept? = null,
    var category: List<CodeableConcept>? = null,
    var subject: Reference? = null,
    var date: String? = null,
    var _date: Element? = null,
    var author: List<Reference>? = null,
    var authenticator: Reference? = null,
    var custodian: Reference? = null,
    var relatesTo: List<DocumentReference.RelatesTo>? = null,
    var description: String? = null,
    var _description: Element? = null,
    var securityLabel: List<CodeableConcept>? = null,
    var content: List<DocumentReference.Content>? = null,
    var context: DocumentReference.Context? = null,
) {
    /**
     * Joins each value with its underscore Element through the type's of() factory. A null list
     * becomes an empty list, so extension = null yields extension = []. status uses !!, so a
     * surrogate without status throws NullPointerException here. docStatus is optional and is
     * mapped only when present; its code is read through DocumentReference.CompositionStatus. The
     * date string is parsed with FhirDateTime.fromString and wrapped as an Instant.
     */
    fun toModel(): DocumentReference = DocumentReference(
        id = id,
        meta = meta,
        implicitRules = Uri.of(implicitRules, _implicitRules),
        language = Code.of(language, _language),
        text = text,
        contained = contained ?: listOf(),
        extension = extension ?: listOf(),
        modifierExtension = modifierExtension ?: listOf(),
        masterIdentifier = masterIdentifier,
        identifier = identifier ?: listOf(),
        status = Enumeration.of(DocumentReferenceStatus.fromCode(status!!), _status),
        docStatus = docStatus?.let { Enumeration.of(DocumentReference.CompositionStatus.fromCode(it), _docStatus) },
        type = type,
        category = category ?: listOf(),
        subject = subject,
        date = Instant.of(FhirDateTime.fromString(date), _date),
        author = author ?: listOf(),
        authenticator = authenticator,
        custodian = custodian,
        relatesTo = relatesTo ?: listOf(),
        description = dev.ohs.fhir.model.r4.String.of(description, _description),
        securityLabel = securityLabel ?: listOf(),
        content = content ?: listOf(),
        context = context,
    )

    companion object {
        // Works in the reverse direction of toModel. Each wrapped primitive is split into its raw
        // value and toElement(). For example, model.description gives description = value and
        // _description = element. An empty list is stored as null through takeIf, so author = []
        // becomes author = null, which toModel turns back into []. model.status is read without a
        // null check, while docStatus, date and the other optional wrappers use ?. chains. The
        // date is stored as its value's toString() and parsed again on the way back.
        fun fromModel(model: DocumentReference): DocumentReferenceSurrogate {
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
}
