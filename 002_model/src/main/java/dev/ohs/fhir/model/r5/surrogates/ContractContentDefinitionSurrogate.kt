/*
 * Converts a contract content definition between its model form and a flat serializable form. In
 * the flat form each primitive value is split in two: a plain string, and an underscore-prefixed
 * Element that carries the id and extensions. toModel rejoins each pair, and fromModel splits the
 * model's values apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Because type has no default, decoding fails when it is absent. Every other property may be
 * missing and then stays null.
 */
@Serializable
internal data class ContractContentDefinitionSurrogate(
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
  var _copyright: Element? = null,
) {
  /**
   * Each primitive is rebuilt by passing its string value and its matching underscore element to
   * of(). Null extension lists become empty lists. Callers must ensure publicationStatus is set,
   * because it is dereferenced with !! before its code is looked up.
   */
  fun toModel(): Contract.ContentDefinition {
    return Contract.ContentDefinition(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      subType = subType,
      publisher = publisher,
      publicationDate = DateTime.of(FhirDateTime.fromString(publicationDate), _publicationDate),
      publicationStatus =
        Enumeration.of(
          Contract.ContractResourcePublicationStatusCodes.fromCode(publicationStatus!!),
          _publicationStatus,
        ),
      copyright = Markdown.of(copyright, _copyright),
    )
  }

  companion object {
    /**
     * Empty extension lists become null, so the round trip gives back an empty list through
     * orEmpty in toModel. publicationStatus is read without a safe call because the model always
     * holds one.
     */
    fun fromModel(model: Contract.ContentDefinition): ContractContentDefinitionSurrogate {
      return ContractContentDefinitionSurrogate(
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
}
