/*
 * Converts between the Strength model and a flat serializable form with one nullable field for
 * each alternative, a Ratio or a RatioRange, each with its own serializer. fromModel copies the
 * model's values into these fields, and toModel passes both fields back to Strength.from.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Ingredient
import dev.ohs.fhir.model.r4b.Ingredient.Substance.Strength.ReferenceStrength.Strength
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.RatioRange
import dev.ohs.fhir.model.r4b.serializers.RatioRangeSerializer
import dev.ohs.fhir.model.r4b.serializers.RatioSerializer
import kotlinx.serialization.Serializable

@Serializable
data class IngredientSubstanceStrengthReferenceStrengthStrengthSurrogate(
  @Serializable(with = RatioSerializer::class)
  var strengthRatio: Ratio? = null,
  @Serializable(with = RatioRangeSerializer::class)
  var strengthRatioRange: RatioRange? = null,
) {
  /**
   * If Strength.from returns null for the given pair of fields, the !! makes this throw a
   * NullPointerException instead of returning.
   */
  fun toModel(): Strength =
    Strength.from(strengthRatio, strengthRatioRange)!!

  companion object {
    fun fromModel(model: Strength): IngredientSubstanceStrengthReferenceStrengthStrengthSurrogate = with(model) {
      // The ?.value calls below turn a null result from asRatio or asRatioRange into a null field.
      val ratio = asRatio()
      val range = asRatioRange()
      IngredientSubstanceStrengthReferenceStrengthStrengthSurrogate(
        ratio?.value,
        range?.value,
      )
    }
  }
}
