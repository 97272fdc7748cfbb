/*
 * Converts a contract content definition between its domain model and a flat serializable form, in
 * the FHIR JSON style where each primitive is split into a plain value field and an
 * underscore-named Element that carries its id and extensions. The serializer decodes into this
 * class and calls toModel; encoding goes the other way through fromModel.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only type has no default, so it must be present when decoding. Lists and primitives stay
 * nullable here, and the model-side rules are applied in the conversions.
 */
@Serializable
public data class ContractContentDefinitionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept,
  @Serializable(CodeableConceptSerializer::class) var subType: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class) var publisher: Reference? = null,
  var publicationDate: String? = null,
  var _publicationDate: Element? = null,
  var publicationStatus: String? = null,
  var _publicationStatus: Element? = null,
  var copyright: String? = null,
  var _copyright: Element? = null,
) {
  /**
   * Null lists become empty lists, and each primitive is rebuilt from its value and its Element. A
   * null publicationStatus makes the !! throw a NullPointerException, so that field is required in
   * practice.
   */
  fun toModel(): Contract.ContentDefinition =
    Contract.ContentDefinition(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      subType = subType,
      publisher = publisher,
      publicationDate = DateTime.of(FhirDateTime.fromString(publicationDate), _publicationDate),
      publicationStatus =
        Enumeration.of(
          Contract.ContractResourcePublicationStatusCodes.fromCode(publicationStatus!!),
          _publicationStatus
        ),
      copyright = Markdown.of(copyright, _copyright),
    )
  companion object {
    // Empty lists become null, the reverse of toModel, so a round trip turns an empty list back
    // into an empty list. Each primitive is split into its string value and toElement().
    fun fromModel(model: Contract.ContentDefinition): ContractContentDefinitionSurrogate =
      ContractContentDefinitionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        subType = model.subType,
        publisher = model.publisher,
        publicationDate = model.publicationDate?.value?.toString(),
        _publicationDate = model.publicationDate?.toElement(),
        publicationStatus = model.publicationStatus.value?.code,
        _publicationStatus = model.publicationStatus.toElement(),
        copyright = model.copyright?.value,
        _copyright = model.copyright?.toElement(),
      )
  }
}
