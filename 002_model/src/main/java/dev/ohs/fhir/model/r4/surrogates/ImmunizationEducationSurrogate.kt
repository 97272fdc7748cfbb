/*
 * Converts an Immunization.Education between its model form and a flat serializable shape, where
 * each primitive field is split into a raw string value and an underscore-prefixed Element.
 * Deserialized surrogates become models through toModel, and models are turned back through
 * fromModel.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Immunization
import dev.ohs.fhir.model.r4.String as R4String
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * In each pair, such as reference and _reference, the string holds the value and the Element holds
 * that field's id and extensions.
 */
@Serializable
public data class ImmunizationEducationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var documentType: String? = null,
  public var _documentType: Element? = null,
  public var reference: String? = null,
  public var _reference: Element? = null,
  public var publicationDate: String? = null,
  public var _publicationDate: Element? = null,
  public var presentationDate: String? = null,
  public var _presentationDate: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and each value is merged with its Element into one
   * typed field. Dates are parsed from text by FhirDateTime.fromString first.
   */
  public fun toModel(): Immunization.Education = Immunization.Education(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    documentType = R4String.of(documentType, _documentType),
    reference = Uri.of(reference, _reference),
    publicationDate = DateTime.of(FhirDateTime.fromString(publicationDate), _publicationDate),
    presentationDate = DateTime.of(FhirDateTime.fromString(presentationDate), _presentationDate),
  )

  public companion object {
    // Empty extension lists map back to null, the inverse of toModel. Dates are written out with
    // toString, so a round trip holds only as far as fromString and toString agree.
    public fun fromModel(model: Immunization.Education): ImmunizationEducationSurrogate =
        ImmunizationEducationSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      documentType = model.documentType?.value,
      _documentType = model.documentType?.toElement(),
      reference = model.reference?.value,
      _reference = model.reference?.toElement(),
      publicationDate = model.publicationDate?.value?.toString(),
      _publicationDate = model.publicationDate?.toElement(),
      presentationDate = model.presentationDate?.value?.toString(),
      _presentationDate = model.presentationDate?.toElement(),
    )
  }
}
