/*
 * Converts a PackagedProductDefinition to and from a flat, serializable shape in which each
 * primitive is split into a raw value field and an underscore-prefixed Element field. toModel
 * joins each pair back into its wrapper type through that type's of factory and turns null lists
 * into empty lists. fromModel splits each wrapper into its value and its toElement() result and
 * stores empty lists as null. A model therefore passes through fromModel and then toModel with its
 * empty lists restored as empty lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.MarketingStatus
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.PackagedProductDefinition
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PackagedProductDefinitionSurrogate(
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
  var characteristic: List<CodeableConcept>? = null,
  var copackagedIndicator: Boolean? = null,
  var _copackagedIndicator: Element? = null,
  var manufacturer: List<Reference>? = null,
  @SerialName("package") var `package`: PackagedProductDefinition.Package? = null,
) {

  /**
   * Each primitive is rebuilt from its value and its matching underscore field, for example
   * implicitRules with _implicitRules through Uri.of. statusDate is a string here, so it is first
   * parsed with FhirDateTime.fromString before DateTime.of pairs it with _statusDate. Every list
   * property falls back to emptyList() when null, so the model never receives a null list.
   */
  fun toModel(): PackagedProductDefinition {
    // String and Boolean are written with the full package path because the unqualified names in
    // this file refer to kotlin.String and kotlin.Boolean, which the properties above use.
    return PackagedProductDefinition(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name),
      type = type,
      packageFor = packageFor ?: emptyList(),
      status = status,
      statusDate = DateTime.of(FhirDateTime.fromString(statusDate), _statusDate),
      containedItemQuantity = containedItemQuantity ?: emptyList(),
      description = Markdown.of(description, _description),
      legalStatusOfSupply = legalStatusOfSupply ?: emptyList(),
      marketingStatus = marketingStatus ?: emptyList(),
      characteristic = characteristic ?: emptyList(),
      copackagedIndicator =
        dev.ohs.fhir.model.r4b.Boolean.of(copackagedIndicator, _copackagedIndicator),
      manufacturer = manufacturer ?: emptyList(),
      `package` = `package`
    )
  }

  companion object {

    /**
     * A model whose extension is an empty list yields extension = null here, and toModel turns it
     * back into emptyList(). statusDate is written with toString(), and toModel later parses that
     * text back with FhirDateTime.fromString.
     */
    fun fromModel(model: PackagedProductDefinition): PackagedProductDefinitionSurrogate {
      return PackagedProductDefinitionSurrogate(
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
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        name = model.name?.value,
        _name = model.name?.toElement(),
        type = model.type,
        packageFor = model.packageFor.takeIf { it.isNotEmpty() },
        status = model.status,
        statusDate = model.statusDate?.value?.toString(),
        _statusDate = model.statusDate?.toElement(),
        containedItemQuantity = model.containedItemQuantity.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        legalStatusOfSupply = model.legalStatusOfSupply.takeIf { it.isNotEmpty() },
        marketingStatus = model.marketingStatus.takeIf { it.isNotEmpty() },
        characteristic = model.characteristic.takeIf { it.isNotEmpty() },
        copackagedIndicator = model.copackagedIndicator?.value,
        _copackagedIndicator = model.copackagedIndicator?.toElement(),
        manufacturer = model.manufacturer.takeIf { it.isNotEmpty() },
        `package` = model.`package`
      )
    }
  }
}
