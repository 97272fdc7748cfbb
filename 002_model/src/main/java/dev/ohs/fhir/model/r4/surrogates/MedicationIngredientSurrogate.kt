/*
 * Converts a FHIR R4 medication ingredient between its model class and a flat serializable form.
 * The primitive isActive is stored as two fields: a raw Boolean value and an Element for its
 * metadata. toModel joins these and fills in empty lists, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Medication
import dev.ohs.fhir.model.r4.Ratio
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MedicationIngredientItemSerializer
import dev.ohs.fhir.model.r4.serializers.RatioSerializer
import kotlinx.serialization.Serializable

/**
 * item has no default, so it must be present when decoding; every other field falls back to null.
 */
@Serializable
public data class MedicationIngredientSurrogate(
    public var id: String? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = MedicationIngredientItemSerializer::class)
    public var item: Medication.Ingredient.Item,
    public var isActive: kotlin.Boolean? = null,
    public var _isActive: Element? = null,
    @Serializable(with = RatioSerializer::class)
    public var strength: Ratio? = null,
) {
  /**
   * Missing extension lists become empty lists, and isActive is rebuilt from its value and its
   * Element through Boolean.of.
   */
  public fun toModel(): Medication.Ingredient =
      Medication.Ingredient(
          id = id,
          extension = extension ?: listOf(),
          modifierExtension = modifierExtension ?: listOf(),
          item = item,
          isActive = dev.ohs.fhir.model.r4.Boolean.of(isActive, _isActive),
          strength = strength,
      )

  public companion object {
    // Empty extension lists become null, and a null isActive leaves both the value and the element
    // null.
    public fun fromModel(model: Medication.Ingredient): MedicationIngredientSurrogate =
        MedicationIngredientSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            item = model.item,
            isActive = model.isActive?.value,
            _isActive = model.isActive?.toElement(),
            strength = model.strength,
        )
  }
}
