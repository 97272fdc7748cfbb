/*
 * Flattens the Strength choice type of an ingredient's reference strength into three nullable
 * fields, one per alternative (ratio, ratio range, quantity), so kotlinx serialization can encode
 * it. fromModel fills the fields from the model, and toModel rebuilds the model from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Ingredient
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.RatioRange
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RatioRangeSerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer
import kotlinx.serialization.Serializable

@Serializable
data class IngredientSubstanceStrengthReferenceStrengthStrengthSurrogate(
  @Serializable(with = RatioSerializer::class)
  var strengthRatio: Ratio? = null,

  @Serializable(with = RatioRangeSerializer::class)
  var strengthRatioRange: RatioRange? = null,

  @Serializable(with = QuantitySerializer::class)
  var strengthQuantity: Quantity? = null
) {
  /**
   * Passes all three fields to from. The !! throws a NullPointerException if from returns null, so
   * decoding fails rather than producing a null Strength.
   */
  fun toModel(): Ingredient.Substance.Strength.ReferenceStrength.Strength {
    return Ingredient.Substance.Strength.ReferenceStrength.Strength.from(
      strengthRatio,
      strengthRatioRange,
      strengthQuantity
    )!!
  }

  companion object {
    fun fromModel(
      model: Ingredient.Substance.Strength.ReferenceStrength.Strength
    ): IngredientSubstanceStrengthReferenceStrengthStrengthSurrogate {
      // Each field stays null whenever its asX() call returns null.
      return IngredientSubstanceStrengthReferenceStrengthStrengthSurrogate(
        strengthRatio = model.asRatio()?.value,
        strengthRatioRange = model.asRatioRange()?.value,
        strengthQuantity = model.asQuantity()?.value
      )
    }
  }
}
