package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AdministrableProductDefinition
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Flat serialization shape for AdministrableProductDefinition. Primitive fields are split into a
 * value field and an underscore-prefixed Element field, so extensions on a primitive survive even
 * when the value itself is absent. All fields default to null so any subset may be decoded.
 */
@Serializable
data class AdministrableProductDefinitionSurrogate(
  /** The logical id of the resource, as used in the URL for the resource. */
  var id: String? = null,
  /** The metadata about the resource. */
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  /** May be used to represent additional information that is not part of the basic definition of the resource. */
  var extension: List<Extension>? = null,
  /**
   * May be used to represent additional information that is not part of the basic definition of the resource and that
   * modifies the understanding of the element that contains it and/or the understanding of the containing element's
   * descendants. Usually modifier elements provide negation or qualification. To make the use of extensions safe and
   * manageable, there is a strict set of governance applied to the definition and use of extensions. Though any
   * implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of
   * the extension.
   */
  var modifierExtension: List<Extension>? = null,
  /**
   * An identifier for the administrable product.
   */
  var identifier: List<Identifier>? = null,
  /**
   * draft | active | retired | unknown
   */
  var status: String? = null,
  var _status: Element? = null,
  /**
   * The ManufacturedItem that is the base for this product definition.
   */
  var formOf: List<Reference>? = null,
  /**
   * The dose form of the final product after necessary reconstitution and processing.
   */
  var administrableDoseForm: CodeableConcept? = null,
  var unitOfPresentation: CodeableConcept? = null,
  /**
   * Indicates the specific manufactured items that are part of the 'formOf' product that are used in the preparation of
   * this specific administrable form.
   */
  var producedFrom: List<Reference>? = null,
  /**
   * The ingredients of this administrable medicinal product. This is only needed if the ingredients are not specified either using AdministrableProductDefinition->formOf->Ingredient, or using AdministrableProductDefinition->ManufacturedItem->Ingredient.
   */
  var ingredient: List<CodeableConcept>? = null,
  /**
   * A device that is integral to the medicinal product, in effect being considered as an "ingredient" of the medicinal
   * product. This is not intended for devices that are just co-packaged.
   */
  var device: Reference? = null,
  /**
   * Characteristics e.g. a product's onset of action.
   */
  var property: List<AdministrableProductDefinition.Property>? = null,
  /**
   * The path by which the administrable product is taken into the body.
   */
  var routeOfAdministration: List<AdministrableProductDefinition.RouteOfAdministration>? = null,
) {
  /**
   * Rebuilds the model from the flat wire form. Each primitive is joined with its underscore
   * sibling (value plus Element holding id/extensions) back into one typed value. Absent lists
   * become empty lists, so the model never holds null collections. status is required here: a
   * surrogate without a status value throws on the !! before any model is built.
   */
  fun toModel(): AdministrableProductDefinition =
    AdministrableProductDefinition(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
      formOf = formOf.orEmpty(),
      administrableDoseForm = administrableDoseForm,
      unitOfPresentation = unitOfPresentation,
      producedFrom = producedFrom.orEmpty(),
      ingredient = ingredient.orEmpty(),
      device = device,
      property = property.orEmpty(),
      routeOfAdministration = routeOfAdministration.orEmpty(),
    )

  /**
   * Factory kept on the companion object so callers can build a surrogate from a model without
   * first having an instance.
   */
  companion object {
    // Inverse of toModel. Empty lists are written as null so they are left out rather than emitted
    // as empty arrays. For example, a model with no identifiers gives identifier = null, which
    // toModel turns back into an empty list, so the round trip keeps the model unchanged.
    // status.value may be null while _status still carries an Element. Such a surrogate cannot go
    // back through toModel, because toModel needs the status value.
    fun fromModel(model: AdministrableProductDefinition): AdministrableProductDefinitionSurrogate =
      AdministrableProductDefinitionSurrogate(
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
        identifier = model.identifier.ifEmpty { null },
        status = model.status.value?.code,
        _status = model.status.toElement(),
        formOf = model.formOf.ifEmpty { null },
        administrableDoseForm = model.administrableDoseForm,
        unitOfPresentation = model.unitOfPresentation,
        producedFrom = model.producedFrom.ifEmpty { null },
        ingredient = model.ingredient.ifEmpty { null },
        device = model.device,
        property = model.property.ifEmpty { null },
        routeOfAdministration = model.routeOfAdministration.ifEmpty { null },
      )
  }
}
