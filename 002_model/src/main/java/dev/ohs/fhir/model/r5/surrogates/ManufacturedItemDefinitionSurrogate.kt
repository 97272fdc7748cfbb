/*
 * Converts a ManufacturedItemDefinition to and from a flat shape that kotlinx.serialization can
 * encode. Each primitive field is held twice: its raw value in one property and its Element in the
 * matching underscore property. This lets a primitive carry an id or extensions with or without a
 * value. fromModel splits the model's primitives into these pairs and turns empty lists into null.
 * toModel joins each pair back together and turns null lists into empty ones. Nested types are
 * encoded by the serializer named on each property.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.ManufacturedItemDefinition
import dev.ohs.fhir.model.r5.MarketingStatus
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.ManufacturedItemDefinitionComponentSerializer
import dev.ohs.fhir.model.r5.serializers.ManufacturedItemDefinitionPropertySerializer
import dev.ohs.fhir.model.r5.serializers.MarketingStatusSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Holds one property for each field of the model. Every property except manufacturedDoseForm has a
 * default, so manufacturedDoseForm must be present when decoding. Lists are nullable here, unlike
 * in the model, so an absent list decodes to null.
 */
@Serializable
internal data class ManufacturedItemDefinitionSurrogate(
  public var id: String? = null,
  @Serializable(with = MetaSerializer::class) public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  public var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var manufacturedDoseForm: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class) public var unitOfPresentation: CodeableConcept? =
    null,
  public var manufacturer: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  public var marketingStatus:
    List<@Serializable(with = MarketingStatusSerializer::class) MarketingStatus>? = null,
  public var ingredient:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var property:
    List<
      @Serializable(with = ManufacturedItemDefinitionPropertySerializer::class)
      ManufacturedItemDefinition.Property
    >? =
    null,
  public var component:
    List<
      @Serializable(with = ManufacturedItemDefinitionComponentSerializer::class)
      ManufacturedItemDefinition.Component
    >? =
    null,
) {
  public companion object {
    /**
     * For each primitive pair, both halves come from the same model field; for example,
     * model.implicitRules supplies both implicitRules and _implicitRules. The status code is read
     * from the enumeration's value, which may be null while _status still holds its element. An
     * empty list becomes null, so an empty list and a missing list end up the same in the
     * surrogate.
     */
    public fun fromModel(model: ManufacturedItemDefinition): ManufacturedItemDefinitionSurrogate =
        ManufacturedItemDefinitionSurrogate(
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
            name = model.name?.value,
            _name = model.name?.toElement(),
            manufacturedDoseForm = model.manufacturedDoseForm,
            unitOfPresentation = model.unitOfPresentation,
            manufacturer = model.manufacturer.ifEmpty { null },
            marketingStatus = model.marketingStatus.ifEmpty { null },
            ingredient = model.ingredient.ifEmpty { null },
            property = model.property.ifEmpty { null },
            component = model.component.ifEmpty { null },
        )
  }

  // Rebuilds each primitive with its of factory from the value and element pair. Each null list
  // becomes an empty one, so lists that fromModel nulled come back empty, as in the model. Status
  // is required: fromCode is called on status with !!, so a surrogate without a status code throws
  // a NullPointerException even when _status is set.
  public fun toModel(): ManufacturedItemDefinition =
      ManufacturedItemDefinition(
          id = id,
          meta = meta,
          implicitRules = Uri.of(implicitRules, _implicitRules),
          language = Code.of(language, _language),
          text = text,
          contained = contained ?: emptyList(),
          extension = extension ?: emptyList(),
          modifierExtension = modifierExtension ?: emptyList(),
          identifier = identifier ?: emptyList(),
          status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
          name = dev.ohs.fhir.model.r5.String.of(name, _name),
          manufacturedDoseForm = manufacturedDoseForm,
          unitOfPresentation = unitOfPresentation,
          manufacturer = manufacturer ?: emptyList(),
          marketingStatus = marketingStatus ?: emptyList(),
          ingredient = ingredient ?: emptyList(),
          property = property ?: emptyList(),
          component = component ?: emptyList(),
      )
}
