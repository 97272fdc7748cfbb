/*
 * Converts between the serialized form of an ingredient manufacturer and the
 * Ingredient.Manufacturer model. Serialization reads and writes this surrogate, while toModel and
 * fromModel map it to and from the model. The role enumeration is split into a code string and a
 * separate _role element.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Ingredient
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.terminologies.IngredientManufacturerRole

import kotlinx.serialization.Serializable

@Serializable
public data class IngredientManufacturerSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var role: String? = null,
  public var _role: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var manufacturer: Reference
) {
  /**
   * Missing extension lists become empty lists. Role stays null whenever no code string was read,
   * even if _role is present.
   */
  public fun toModel(): Ingredient.Manufacturer = Ingredient.Manufacturer(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    role = role?.let {
      // The code is resolved through fromCode and paired with the _role element.
      Enumeration.of(IngredientManufacturerRole.fromCode(it), _role)
    },
    manufacturer = manufacturer
  )

  public companion object {
    public fun fromModel(model: Ingredient.Manufacturer): IngredientManufacturerSurrogate =
        IngredientManufacturerSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty {
        // Empty lists become null, the reverse of toModel's null-to-empty step, so a round trip
        // still yields empty lists.
        null
      },
      modifierExtension = model.modifierExtension.ifEmpty {
        null
      },
      role = model.role?.value?.code,
      _role = model.role?.toElement(),
      manufacturer = model.manufacturer)
  }
}
