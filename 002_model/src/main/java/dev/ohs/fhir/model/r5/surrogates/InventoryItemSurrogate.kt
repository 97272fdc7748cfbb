/*
 * Converts between the InventoryItem model and a flat, serializable shape whose fields match the
 * resource's JSON properties. Each primitive is stored as two fields: its raw string, and an
 * underscore-prefixed Element that holds the rest of the primitive. Lists are nullable here, so a
 * list with no entries can be held as null rather than as an empty list. Decoding fills a
 * surrogate, and toModel then builds the model from it. For encoding, fromModel first flattens a
 * model into a surrogate. The two directions mirror each other, so an empty list becomes null and
 * then returns as an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.InventoryItem
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.InventoryItemAssociationSerializer
import dev.ohs.fhir.model.r5.serializers.InventoryItemCharacteristicSerializer
import dev.ohs.fhir.model.r5.serializers.InventoryItemDescriptionSerializer
import dev.ohs.fhir.model.r5.serializers.InventoryItemInstanceSerializer
import dev.ohs.fhir.model.r5.serializers.InventoryItemNameSerializer
import dev.ohs.fhir.model.r5.serializers.InventoryItemResponsibleOrganizationSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object missing any key still decodes. Nested types
 * are handled by the serializer named in each annotation, while Element and Resource fields use
 * their own default serializers.
 */
@Serializable
public data class InventoryItemSurrogate(
  public var id: String? = null,
  
  @Serializable(with = MetaSerializer::class)
  public var meta: Meta? = null,
  
  public var implicitRules: String? = null,
  
  public var _implicitRules: Element? = null,
  
  public var language: String? = null,
  
  public var _language: Element? = null,
  
  @Serializable(with = NarrativeSerializer::class)
  public var text: Narrative? = null,
  
  public var contained: List<Resource>? = null,
  
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  
  public var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  
  public var status: String? = null,
  
  public var _status: Element? = null,
  
  public var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  
  public var code: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  
  public var name: List<@Serializable(with = InventoryItemNameSerializer::class) InventoryItem.Name>? = null,
  
  public var responsibleOrganization: List<@Serializable(with = InventoryItemResponsibleOrganizationSerializer::class) InventoryItem.ResponsibleOrganization>? = null,
  
  @Serializable(with = InventoryItemDescriptionSerializer::class)
  public var description: InventoryItem.Description? = null,
  
  public var inventoryStatus: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  
  @Serializable(with = CodeableConceptSerializer::class)
  public var baseUnit: CodeableConcept? = null,
  
  @Serializable(with = QuantitySerializer::class)
  public var netContent: Quantity? = null,
  
  public var association: List<@Serializable(with = InventoryItemAssociationSerializer::class) InventoryItem.Association>? = null,
  
  public var characteristic: List<@Serializable(with = InventoryItemCharacteristicSerializer::class) InventoryItem.Characteristic>? = null,
  
  @Serializable(with = InventoryItemInstanceSerializer::class)
  public var instance: InventoryItem.Instance? = null,
  
  @Serializable(with = ReferenceSerializer::class)
  public var productReference: Reference? = null,
) {
  // Joins each split primitive back into one typed value by passing both halves to Uri.of, Code.of
  // or Enumeration.of. A null status throws NullPointerException through the !! before fromCode is
  // reached, so a surrogate without status cannot be converted. Whatever fromCode does with an
  // unknown code string also passes through here.
  public fun toModel(): InventoryItem {
    // Each null list becomes emptyList(), because the model's lists are not nullable. For example,
    // JSON with no "category" key leaves category null here, and the model then gets an empty
    // list. Single optional objects such as description and baseUnit pass through unchanged, null
    // included.
    return InventoryItem(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      status = Enumeration.of(InventoryItem.InventoryItemStatusCodes.fromCode(status!!),
          _status),
      category = category ?: emptyList(),
      code = code ?: emptyList(),
      name = name ?: emptyList(),
      responsibleOrganization = responsibleOrganization ?: emptyList(),
      description = description,
      inventoryStatus = inventoryStatus ?: emptyList(),
      baseUnit = baseUnit,
      netContent = netContent,
      association = association ?: emptyList(),
      characteristic = characteristic ?: emptyList(),
      instance = instance,
      productReference = productReference,
    )
  }

  public companion object {
    /**
     * Splits each typed primitive into its raw value and its Element. implicitRules and language
     * use ?. because they may be null in the model. Status is read without ?. on itself, but its
     * value may be null, in which case the status string is null while _status is still filled.
     */
    public fun fromModel(model: InventoryItem): InventoryItemSurrogate {
      // takeIf(isNotEmpty) turns every list of size 0 into null and keeps any longer list as it
      // is. For example, a model with no identifiers gives identifier = null, and a model with two
      // categories keeps that same two-item list.
      return InventoryItemSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeIf(List<Resource>::isNotEmpty),
        extension = model.extension.takeIf(List<Extension>::isNotEmpty),
        modifierExtension = model.modifierExtension.takeIf(List<Extension>::isNotEmpty),
        identifier = model.identifier.takeIf(List<Identifier>::isNotEmpty),
        status = model.status.value?.code,
        _status = model.status.toElement(),
        category = model.category.takeIf(List<CodeableConcept>::isNotEmpty),
        code = model.code.takeIf(List<CodeableConcept>::isNotEmpty),
        name = model.name.takeIf(List<InventoryItem.Name>::isNotEmpty),
        responsibleOrganization = model.responsibleOrganization.takeIf(List<InventoryItem.ResponsibleOrganization>::isNotEmpty),
        description = model.description,
        inventoryStatus = model.inventoryStatus.takeIf(List<CodeableConcept>::isNotEmpty),
        baseUnit = model.baseUnit,
        netContent = model.netContent,
        association = model.association.takeIf(List<InventoryItem.Association>::isNotEmpty),
        characteristic = model.characteristic.takeIf(List<InventoryItem.Characteristic>::isNotEmpty),
        instance = model.instance,
        productReference = model.productReference
      )
    }
  }
}
