/*
 * Converts the concentration choice of an ingredient strength to and from a flat form with one
 * nullable field per choice type, so kotlinx.serialization can write it with the ratio and
 * ratio-range serializers; fromModel flattens the model, toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Ingredient
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.RatioRange
import dev.ohs.fhir.model.r4b.serializers.RatioRangeSerializer
import dev.ohs.fhir.model.r4b.serializers.RatioSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class IngredientSubstanceStrengthConcentrationSurrogate(
  @Serializable(with = RatioSerializer::class) var concentrationRatio: Ratio? = null,
  @Serializable(with = RatioRangeSerializer::class) var concentrationRatioRange: RatioRange? = null,
) {

  /**
   * Both fields go to Concentration.from, whose result is nullable; the !! turns a null result
   * into a NullPointerException.
   */
  fun toModel(): Ingredient.Substance.Strength.Concentration =
    Ingredient.Substance.Strength.Concentration.from(
      concentrationRatio,
      concentrationRatioRange,
    )!!

  companion object {
    /**
     * Each field takes the value of its matching accessor, staying null when that accessor gives
     * null.
     */
    fun fromModel(
      model: Ingredient.Substance.Strength.Concentration
    ): IngredientSubstanceStrengthConcentrationSurrogate =
      IngredientSubstanceStrengthConcentrationSurrogate(
        concentrationRatio = model.asRatio()?.value,
        concentrationRatioRange = model.asRatioRange()?.value,
      )
  }
}
