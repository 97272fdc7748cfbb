/*
 * Maps Contract.ContentDefinition to and from a flat serializable surrogate in which each
 * primitive field is split into a plain value and an underscore-prefixed Element carrying that
 * primitive's id and extensions. toModel joins each pair back into a typed wrapper, and fromModel
 * splits them apart again. Empty extension lists become null on the way out and empty lists on the
 * way in.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only type lacks a default and must be present to construct; publicationStatus is nullable here,
 * yet toModel requires it.
 */
@Serializable
data class ContractContentDefinitionSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var type: CodeableConcept,
    @Serializable(with = CodeableConceptSerializer::class)
    var subType: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class)
    var publisher: Reference? = null,
    var publicationDate: String? = null,
    var _publicationDate: Element? = null,
    var publicationStatus: String? = null,
    var _publicationStatus: Element? = null,
    var copyright: String? = null,
    var _copyright: Element? = null
) {
    /**
     * Rebuilds DateTime, Enumeration and Markdown from each value and its sibling Element. A null
     * publicationStatus throws at the !! before fromCode runs, so a surrogate without that field
     * cannot become a model.
     */
    fun toModel(): Contract.ContentDefinition =
        Contract.ContentDefinition(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            type = type,
            subType = subType,
            publisher = publisher,
            publicationDate = DateTime.of(
                FhirDateTime.fromString(publicationDate), _publicationDate
            ),
            publicationStatus = Enumeration.of(
                Contract.ContractResourcePublicationStatusCodes.fromCode(publicationStatus!!),
                _publicationStatus
            ),
            copyright = Markdown.of(copyright, _copyright)
        )

    companion object {
        // Status is written as its code string and the date as its value's toString. For example,
        // an extension list of zero items becomes null, while a list of two is kept unchanged.
        fun fromModel(model: Contract.ContentDefinition): ContractContentDefinitionSurrogate =
            ContractContentDefinitionSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                type = model.type,
                subType = model.subType,
                publisher = model.publisher,
                publicationDate = model.publicationDate?.value?.toString(),
                _publicationDate = model.publicationDate?.toElement(),
                publicationStatus = model.publicationStatus.value?.code,
                _publicationStatus = model.publicationStatus.toElement(),
                copyright = model.copyright?.value,
                _copyright = model.copyright?.toElement()
            )
    }
}
