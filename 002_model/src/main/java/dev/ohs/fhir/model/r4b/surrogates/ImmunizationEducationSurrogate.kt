/*
 * Converts between the Immunization.Education model and a flat serializable form. In the flat
 * form, each primitive field is split into a raw value and an underscore-prefixed Element. toModel
 * pairs each value with its Element to rebuild the model, and fromModel splits them apart again,
 * field by field.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Immunization
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the input decode without error.
 */
@Serializable
data class ImmunizationEducationSurrogate(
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
   * Null extension lists become empty lists. The date strings are parsed by
   * FhirDateTime.fromString before being combined with their Elements.
   */
  public fun toModel(): Immunization.Education = Immunization.Education(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    documentType = dev.ohs.fhir.model.r4b.String.of(documentType, _documentType),
    reference = Uri.of(reference, _reference),
    publicationDate = DateTime.of(FhirDateTime.fromString(publicationDate), _publicationDate),
    presentationDate = DateTime.of(FhirDateTime.fromString(presentationDate), _presentationDate),
  )

  public companion object {
    // Empty extension lists become null through takeIf, the reverse of orEmpty in toModel. Dates
    // are stored as their value's toString.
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
