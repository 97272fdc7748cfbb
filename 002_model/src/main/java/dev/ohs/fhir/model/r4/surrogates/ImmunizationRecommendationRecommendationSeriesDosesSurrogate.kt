/*
 * Flattens the choice-typed SeriesDoses into serializable fields, a primitive value plus a
 * companion Element for each variant (positiveInt or string), and rebuilds the model from them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ImmunizationRecommendation.Recommendation.SeriesDoses
import dev.ohs.fhir.model.r4.PositiveInt
import kotlinx.serialization.Serializable

@Serializable
data class ImmunizationRecommendationRecommendationSeriesDosesSurrogate(
  var seriesDosesPositiveInt: Int? = null,
  var _seriesDosesPositiveInt: Element? = null,
  var seriesDosesString: String? = null,
  var _seriesDosesString: Element? = null,
) {
  /**
   * Wraps each value with its Element and lets SeriesDoses.from pick the variant; the !! throws a
   * NullPointerException if from returns null.
   */
  fun toModel(): SeriesDoses =
    SeriesDoses.from(
      PositiveInt.of(seriesDosesPositiveInt, _seriesDosesPositiveInt),
      dev.ohs.fhir.model.r4.String.of(seriesDosesString, _seriesDosesString),
    )!!

  companion object {
    /**
     * Each field pair stays null when its as-accessor returns null.
     */
    fun fromModel(model: SeriesDoses): ImmunizationRecommendationRecommendationSeriesDosesSurrogate =
      with(model) {
        ImmunizationRecommendationRecommendationSeriesDosesSurrogate(
          seriesDosesPositiveInt = asPositiveInt()?.value?.value,
          _seriesDosesPositiveInt = asPositiveInt()?.value?.toElement(),
          seriesDosesString = asString()?.value?.value,
          _seriesDosesString = asString()?.value?.toElement(),
        )
      }
  }
}
