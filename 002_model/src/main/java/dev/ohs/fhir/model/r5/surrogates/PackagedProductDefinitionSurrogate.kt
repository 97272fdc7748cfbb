/*
 * Gives PackagedProductDefinition a flat, serializable shape and converts between the two. Each
 * FHIR primitive field is split into a plain value and an underscore-prefixed Element for the
 * metadata that goes with it. Every list field is nullable. toModel rebuilds the model from these
 * parts. The companion's fromModel does the reverse. Each direction reads only its own input, so
 * the two calls can be made in either order and share no state.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.MarketingStatus
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.PackagedProductDefinition
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Complex values such as type, status, packaging and the nested LegalStatusOfSupply and Property
 * lists are kept as model objects. Only the primitive fields (implicitRules, language, name,
 * statusDate, description, copackagedIndicator) get a value/Element pair.
 */
@Serializable
internal data class PackagedProductDefinitionSurrogate(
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
  var identifier: List<Identifier>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var type: CodeableConcept? = null,
  var packageFor: List<Reference>? = null,
  var status: CodeableConcept? = null,
  var statusDate: String? = null,
  var _statusDate: Element? = null,
  var containedItemQuantity: List<Quantity>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var legalStatusOfSupply: List<PackagedProductDefinition.LegalStatusOfSupply>? = null,
  var marketingStatus: List<MarketingStatus>? = null,
  var copackagedIndicator: Boolean? = null,
  var _copackagedIndicator: Element? = null,
  var manufacturer: List<Reference>? = null,
  var attachedDocument: List<Reference>? = null,
  var packaging: PackagedProductDefinition.Packaging? = null,
  var characteristic: List<PackagedProductDefinition.Packaging.Property>? = null,
) {
  /**
   * Each primitive is rebuilt by passing its value and its Element to that type's of factory; for
   * example name with _name goes to String.of(name, _name). statusDate is first parsed from text
   * with FhirDateTime.fromString. A null list becomes an empty list, so the model never holds a
   * null list.
   */
  fun toModel() =
    PackagedProductDefinition(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      identifier = identifier ?: listOf(),
      name = dev.ohs.fhir.model.r5.String.of(name, _name),
      type = type,
      packageFor = packageFor ?: listOf(),
      status = status,
      statusDate = DateTime.of(FhirDateTime.fromString(statusDate), _statusDate),
      containedItemQuantity = containedItemQuantity ?: listOf(),
      description = Markdown.of(description, _description),
      legalStatusOfSupply = legalStatusOfSupply ?: listOf(),
      marketingStatus = marketingStatus ?: listOf(),
      copackagedIndicator =
        dev.ohs.fhir.model.r5.Boolean.of(copackagedIndicator, _copackagedIndicator),
      manufacturer = manufacturer ?: listOf(),
      attachedDocument = attachedDocument ?: listOf(),
      packaging = packaging,
      characteristic = characteristic ?: listOf(),
    )

  /**
   * Holds the conversion from model to surrogate, which is called on the class and needs no
   * existing surrogate.
   */
  companion object {
    // Splits each primitive into its value and its toElement result. Both are null when the model
    // field is null. statusDate is written with toString, and toModel parses it back with
    // fromString. An empty list is stored as null, and toModel turns null into an empty list
    // again. So an empty list and a missing one give the same model after a round trip.
    fun fromModel(model: PackagedProductDefinition) =
      PackagedProductDefinitionSurrogate(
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
        name = model.name?.value,
        _name = model.name?.toElement(),
        type = model.type,
        packageFor = model.packageFor.ifEmpty { null },
        status = model.status,
        statusDate = model.statusDate?.value?.toString(),
        _statusDate = model.statusDate?.toElement(),
        containedItemQuantity = model.containedItemQuantity.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        legalStatusOfSupply = model.legalStatusOfSupply.ifEmpty { null },
        marketingStatus = model.marketingStatus.ifEmpty { null },
        copackagedIndicator = model.copackagedIndicator?.value,
        _copackagedIndicator = model.copackagedIndicator?.toElement(),
        manufacturer = model.manufacturer.ifEmpty { null },
        attachedDocument = model.attachedDocument.ifEmpty { null },
        packaging = model.packaging,
        characteristic = model.characteristic.ifEmpty { null },
      )
  }
}
