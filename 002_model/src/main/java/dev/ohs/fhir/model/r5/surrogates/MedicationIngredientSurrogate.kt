/*
 * Converts Medication.Ingredient to and from a flat form that kotlinx.serialization can encode.
 * fromModel splits the isActive field into its raw value and its element metadata, and toModel
 * joins them back. Empty extension lists become null on the way out, and null becomes an empty
 * list on the way back, so a round trip keeps the lists equal.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Medication
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationIngredientStrengthSerializer
import kotlinx.serialization.Serializable

/** Serializable surrogate for [Medication.Ingredient]. */
@Serializable
public data class MedicationIngredientSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableReferenceSerializer::class) var item: CodeableReference,
    var isActive: kotlin.Boolean? = null,
    var _isActive: Element? = null,
    @Serializable(with = MedicationIngredientStrengthSerializer::class)
    var strength: Medication.Ingredient.Strength? = null,
    ) {
  /**
   * Rebuilds the model by passing isActive and _isActive together to Boolean.of. item has no
   * default, so decoding needs it.
   */
  public fun toModel(): Medication.Ingredient =
      Medication.Ingredient(
          id,
          extension.orEmpty(),
          modifierExtension.orEmpty(),
          item,
          dev.ohs.fhir.model.r5.Boolean.of(isActive, this._isActive),
          strength,
      )

  public companion object {
    // model.isActive?.value and toElement() both give null when isActive is absent.
    public fun fromModel(model: Medication.Ingredient): MedicationIngredientSurrogate =
        MedicationIngredientSurrogate(
            model.id,
            model.extension.takeIf { it.isNotEmpty() },
            model.modifierExtension.takeIf { it.isNotEmpty() },
            model.item,
            model.isActive?.value,
            model.isActive?.toElement(),
            model.strength,
        )
  }
}
