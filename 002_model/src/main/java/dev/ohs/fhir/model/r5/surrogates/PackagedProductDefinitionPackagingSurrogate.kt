/*
 * Maps a packaging entry of a packaged product definition to and from a flat serializable form,
 * with a primitive's value and its element data (componentPart and _componentPart, quantity and
 * _quantity) held in separate fields. Decoded data goes through toModel, which rejoins each value
 * with its element and turns absent lists into empty ones. Encoding goes through fromModel, which
 * splits the primitives and turns empty lists into null. Items in each list, including nested
 * packaging, are handled by the serializer named on that list's element type.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.PackagedProductDefinition
import dev.ohs.fhir.model.r5.ProductShelfLife
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.PackagedProductDefinitionPackagingContainedItemSerializer
import dev.ohs.fhir.model.r5.serializers.PackagedProductDefinitionPackagingPropertySerializer
import dev.ohs.fhir.model.r5.serializers.PackagedProductDefinitionPackagingSerializer
import dev.ohs.fhir.model.r5.serializers.ProductShelfLifeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a key that is missing from the input decodes to
 * null rather than failing.
 */
@Serializable
data class PackagedProductDefinitionPackagingSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  var componentPart: Boolean? = null,
  var _componentPart: Element? = null,
  var quantity: Int? = null,
  var _quantity: Element? = null,
  var material:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var alternateMaterial:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var shelfLifeStorage:
    List<@Serializable(with = ProductShelfLifeSerializer::class) ProductShelfLife>? = null,
  var manufacturer: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var property:
    List<
      @Serializable(with = PackagedProductDefinitionPackagingPropertySerializer::class)
      PackagedProductDefinition.Packaging.Property
    >? =
    null,
  var containedItem:
    List<
      @Serializable(with = PackagedProductDefinitionPackagingContainedItemSerializer::class)
      PackagedProductDefinition.Packaging.ContainedItem
    >? =
    null,
  var packaging:
    List<
      @Serializable(with = PackagedProductDefinitionPackagingSerializer::class)
      PackagedProductDefinition.Packaging
    >? =
    null,
) {
  // Each null list becomes an empty list, so the model never holds null collections. Each
  // primitive is rebuilt from its value and element pair by the of factory. For example, quantity
  // = 3 with _quantity = null are passed together to Integer.of. A model turned into a surrogate
  // and back keeps its lists, because an empty list becomes null in fromModel and an empty list
  // again here.
  fun toModel(): PackagedProductDefinition.Packaging =
    PackagedProductDefinition.Packaging(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      type = type,
      componentPart = dev.ohs.fhir.model.r5.Boolean.of(componentPart, _componentPart),
      quantity = dev.ohs.fhir.model.r5.Integer.of(quantity, _quantity),
      material = material ?: emptyList(),
      alternateMaterial = alternateMaterial ?: emptyList(),
      shelfLifeStorage = shelfLifeStorage ?: emptyList(),
      manufacturer = manufacturer ?: emptyList(),
      property = property ?: emptyList(),
      containedItem = containedItem ?: emptyList(),
      packaging = packaging ?: emptyList(),
    )

  // Holds the model-to-surrogate direction, so it can be called without an existing surrogate.
  companion object {
    // A null primitive in the model yields null for both its value field and its underscore field,
    // because of the safe calls. A present primitive supplies its value and its toElement()
    // result. ifEmpty { null } stores an empty list as null, the same as a list that was never
    // set.
    fun fromModel(model: PackagedProductDefinition.Packaging) =
      PackagedProductDefinitionPackagingSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier.ifEmpty { null },
        type = model.type,
        componentPart = model.componentPart?.value,
        _componentPart = model.componentPart?.toElement(),
        quantity = model.quantity?.value,
        _quantity = model.quantity?.toElement(),
        material = model.material.ifEmpty { null },
        alternateMaterial = model.alternateMaterial.ifEmpty { null },
        shelfLifeStorage = model.shelfLifeStorage.ifEmpty { null },
        manufacturer = model.manufacturer.ifEmpty { null },
        property = model.property.ifEmpty { null },
        containedItem = model.containedItem.ifEmpty { null },
        packaging = model.packaging.ifEmpty { null },
      )
  }
}
