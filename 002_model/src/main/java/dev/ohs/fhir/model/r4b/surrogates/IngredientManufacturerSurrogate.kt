/*
 * Converts an ingredient manufacturer between its serializable flat form, which keeps the role
 * code and its element data in separate role and _role fields, and the Ingredient.Manufacturer
 * model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Ingredient
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class IngredientManufacturerSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var role: String? = null,
  public var _role: Element? = null,
  public var manufacturer: Reference,
) {
  /**
   * Missing extension lists become empty lists, and a role is built only when the role code is
   * present, so a _role without a code is dropped.
   */
  public fun toModel(): Ingredient.Manufacturer =
    Ingredient.Manufacturer(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      role =
        role?.let {
          // The parsed code and the _role element are joined into one Enumeration value.
          Enumeration.of(
            Ingredient.IngredientManufacturerRole.fromCode(it),
            _role,
          )
        },
      manufacturer = manufacturer,
    )
  public companion object {
    // Empty extension lists become null, mirroring toModel, and both role and _role are read from
    // model.role.
    public fun fromModel(model: Ingredient.Manufacturer): IngredientManufacturerSurrogate =
      IngredientManufacturerSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        role = model.role?.value?.code,
        _role = model.role?.toElement(),
        manufacturer = model.manufacturer,
      )
  }
}
