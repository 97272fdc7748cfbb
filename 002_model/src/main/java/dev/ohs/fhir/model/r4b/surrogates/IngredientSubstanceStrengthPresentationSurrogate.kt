/*
 * Maps the presentation choice of an ingredient strength to a serializable form holding a nullable
 * ratio and a nullable ratio range, and back; fromModel reads the model's accessors, toModel hands
 * both fields to Presentation.from.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Ingredient
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.RatioRange
import dev.ohs.fhir.model.r4b.serializers.RatioRangeSerializer
import dev.ohs.fhir.model.r4b.serializers.RatioSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class IngredientSubstanceStrengthPresentationSurrogate(
  @Serializable(with = RatioSerializer::class) var presentationRatio: Ratio? = null,
  @Serializable(with = RatioRangeSerializer::class) var presentationRatioRange: RatioRange? = null,
) {

  /**
   * Presentation.from returns a nullable result, so a null outcome makes the !! throw a
   * NullPointerException rather than return null.
   */
  fun toModel(): Ingredient.Substance.Strength.Presentation =
    Ingredient.Substance.Strength.Presentation.from(
      presentationRatio,
      presentationRatioRange,
    )!!

  companion object {
    /**
     * A field stays null when its accessor returns null.
     */
    fun fromModel(
      model: Ingredient.Substance.Strength.Presentation
    ): IngredientSubstanceStrengthPresentationSurrogate =
      IngredientSubstanceStrengthPresentationSurrogate(
        presentationRatio = model.asRatio()?.value,
        presentationRatioRange = model.asRatioRange()?.value,
      )
  }
}
