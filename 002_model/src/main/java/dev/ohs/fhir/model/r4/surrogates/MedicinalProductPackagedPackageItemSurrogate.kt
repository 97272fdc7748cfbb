/*
 * Gives a nested package item of a packaged medicinal product a flat, serializable shape and
 * converts it to and from the model type. Decoded data goes in through the constructor and comes
 * out of toModel. Encoding goes the other way, from the model through fromModel to this class. The
 * two converters are mirror images: null lists become empty lists on the way in, and empty lists
 * become null on the way out. Each element type is encoded with the serializer named on its
 * annotation.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.MedicinalProductPackaged
import dev.ohs.fhir.model.r4.ProdCharacteristic
import dev.ohs.fhir.model.r4.ProductShelfLife
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductPackagedPackageItemSerializer
import dev.ohs.fhir.model.r4.serializers.ProdCharacteristicSerializer
import dev.ohs.fhir.model.r4.serializers.ProductShelfLifeSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only type and quantity lack defaults, so kotlinx.serialization rejects input that omits either.
 * Every other property defaults to null, so a missing key decodes to null rather than failing.
 */
@Serializable
public data class MedicinalProductPackagedPackageItemSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  @Serializable(with = QuantitySerializer::class) var quantity: Quantity,
  var material: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var alternateMaterial:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var device: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var manufacturedItem: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var packageItem:
    List<
      @Serializable(with = MedicinalProductPackagedPackageItemSerializer::class)
      MedicinalProductPackaged.PackageItem
    >? =
    null,
  @Serializable(with = ProdCharacteristicSerializer::class) var physicalCharacteristics:
    ProdCharacteristic? = null,
  var otherCharacteristics:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var shelfLifeStorage:
    List<@Serializable(with = ProductShelfLifeSerializer::class) ProductShelfLife>? = null,
  var manufacturer: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  // Builds the model with orEmpty on each list, so the model never sees a null list. The id and
  // physicalCharacteristics values pass through unchanged and may still be null.
  public fun toModel(): MedicinalProductPackaged.PackageItem {
    // The packageItem list holds model objects that were already built by its own element
    // serializer, so nested items are copied here as they are and not converted again.
    return MedicinalProductPackaged.PackageItem(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      type = type,
      quantity = quantity,
      material = material.orEmpty(),
      alternateMaterial = alternateMaterial.orEmpty(),
      device = device.orEmpty(),
      manufacturedItem = manufacturedItem.orEmpty(),
      packageItem = packageItem.orEmpty(),
      physicalCharacteristics = physicalCharacteristics,
      otherCharacteristics = otherCharacteristics.orEmpty(),
      shelfLifeStorage = shelfLifeStorage.orEmpty(),
      manufacturer = manufacturer.orEmpty(),
    )
  }

  public companion object {
    /**
     * Each list is kept only when takeIf finds it non-empty. For example, a model with no
     * identifiers gives identifier = null, and toModel turns that back into an empty list, so an
     * empty list and an absent one round-trip the same way.
     */
    public fun fromModel(
      model: MedicinalProductPackaged.PackageItem,
    ): MedicinalProductPackagedPackageItemSurrogate {
      // The type and quantity values are copied directly because the constructor requires them and
      // gives them no default.
      return MedicinalProductPackagedPackageItemSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        type = model.type,
        quantity = model.quantity,
        material = model.material.takeIf { it.isNotEmpty() },
        alternateMaterial = model.alternateMaterial.takeIf { it.isNotEmpty() },
        device = model.device.takeIf { it.isNotEmpty() },
        manufacturedItem = model.manufacturedItem.takeIf { it.isNotEmpty() },
        packageItem = model.packageItem.takeIf { it.isNotEmpty() },
        physicalCharacteristics = model.physicalCharacteristics,
        otherCharacteristics = model.otherCharacteristics.takeIf { it.isNotEmpty() },
        shelfLifeStorage = model.shelfLifeStorage.takeIf { it.isNotEmpty() },
        manufacturer = model.manufacturer.takeIf { it.isNotEmpty() },
      )
    }
  }
}
