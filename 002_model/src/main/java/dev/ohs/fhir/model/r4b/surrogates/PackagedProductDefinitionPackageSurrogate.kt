/*
 * Holds one FHIR R4B PackagedProductDefinition package element in a flat, serializable form and
 * converts it to and from the model type. The surrogate keeps every repeating field as a nullable
 * list, where the model keeps a list that is never null. toModel turns null lists into empty
 * lists, and fromModel turns empty lists back into null. The quantity primitive is split into a
 * value field and an underscore-prefixed Element field, following the FHIR JSON convention, and
 * the two are joined again on the way in. The `package` field nests further package elements
 * inside this one.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.PackagedProductDefinitionPackageContainedItemSerializer
import dev.ohs.fhir.model.r4b.serializers.PackagedProductDefinitionPackagePropertySerializer
import dev.ohs.fhir.model.r4b.serializers.PackagedProductDefinitionPackageSerializer
import dev.ohs.fhir.model.r4b.serializers.PackagedProductDefinitionPackageShelfLifeStorageSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Each list field uses the serializer named in its annotation, and every field defaults to null so
 * that an absent JSON property decodes cleanly. The quantity and _quantity fields form a pair:
 * quantity carries the bare number, and _quantity carries the element's id and extensions.
 */
@kotlinx.serialization.Serializable
public data class PackagedProductDefinitionPackageSurrogate(
  public var id: kotlin.String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) dev.ohs.fhir.model.r4b.Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) dev.ohs.fhir.model.r4b.Extension>? = null,
  public var identifier: List<@Serializable(with = IdentifierSerializer::class) dev.ohs.fhir.model.r4b.Identifier>? = null,
  public var type: @Serializable(with = CodeableConceptSerializer::class) dev.ohs.fhir.model.r4b.CodeableConcept? = null,
  public var quantity: kotlin.Int? = null,
  public var _quantity: dev.ohs.fhir.model.r4b.Element? = null,
  public var material: List<@Serializable(with = CodeableConceptSerializer::class) dev.ohs.fhir.model.r4b.CodeableConcept>? = null,
  public var alternateMaterial: List<@Serializable(with = CodeableConceptSerializer::class) dev.ohs.fhir.model.r4b.CodeableConcept>? = null,
  public var shelfLifeStorage: List<@Serializable(with = PackagedProductDefinitionPackageShelfLifeStorageSerializer::class) dev.ohs.fhir.model.r4b.PackagedProductDefinition.Package.ShelfLifeStorage>? =
      null,
  public var manufacturer: List<@Serializable(with = ReferenceSerializer::class) dev.ohs.fhir.model.r4b.Reference>? = null,
  public var property: List<@Serializable(with = PackagedProductDefinitionPackagePropertySerializer::class) dev.ohs.fhir.model.r4b.PackagedProductDefinition.Package.Property>? =
      null,
  public var containedItem: List<@Serializable(with = PackagedProductDefinitionPackageContainedItemSerializer::class) dev.ohs.fhir.model.r4b.PackagedProductDefinition.Package.ContainedItem>? =
      null,
  public var `package`: List<@Serializable(with = PackagedProductDefinitionPackageSerializer::class) dev.ohs.fhir.model.r4b.PackagedProductDefinition.Package>? = null,
) {
  // Builds the model by replacing each null list with emptyList(), so a surrogate with material =
  // null yields a model whose material is empty. The type field passes through unchanged, and
  // Integer.of rebuilds the quantity from the raw value and its Element together.
  public fun toModel():
      dev.ohs.fhir.model.r4b.PackagedProductDefinition.Package = dev.ohs.fhir.model.r4b.PackagedProductDefinition.Package(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      identifier = this.identifier ?: emptyList(),
      type = this.type,
      quantity = dev.ohs.fhir.model.r4b.Integer.of(this.quantity, this._quantity),
      material = this.material ?: emptyList(),
      alternateMaterial = this.alternateMaterial ?: emptyList(),
      shelfLifeStorage = this.shelfLifeStorage ?: emptyList(),
      manufacturer = this.manufacturer ?: emptyList(),
      property = this.property ?: emptyList(),
      containedItem = this.containedItem ?: emptyList(),
      `package` = this.`package` ?: emptyList()
  )

  public companion object {
    // Mirrors toModel: takeUnless maps an empty list to null and leaves a non-empty one as it is,
    // so manufacturer = [] becomes null while a one-item list stays. Absent and empty lists
    // therefore look the same after a round trip. When the model quantity is null, both quantity
    // and _quantity are null.
    public fun fromModel(model: dev.ohs.fhir.model.r4b.PackagedProductDefinition.Package):
        PackagedProductDefinitionPackageSurrogate = PackagedProductDefinitionPackageSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        identifier = model.identifier.takeUnless { it.isEmpty() },
        type = model.type,
        quantity = model.quantity?.value,
        _quantity = model.quantity?.toElement(),
        material = model.material.takeUnless { it.isEmpty() },
        alternateMaterial = model.alternateMaterial.takeUnless { it.isEmpty() },
        shelfLifeStorage = model.shelfLifeStorage.takeUnless { it.isEmpty() },
        manufacturer = model.manufacturer.takeUnless { it.isEmpty() },
        property = model.property.takeUnless { it.isEmpty() },
        containedItem = model.containedItem.takeUnless { it.isEmpty() },
        `package` = model.`package`.takeUnless { it.isEmpty() }
    )
  }
}
