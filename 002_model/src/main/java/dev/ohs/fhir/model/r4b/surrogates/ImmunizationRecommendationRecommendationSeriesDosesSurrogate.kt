/*
 * Flattens the SeriesDoses choice value into four nullable fields for kotlinx serialization, a
 * value and an Element for each of its two alternatives, and converts in both directions. toModel
 * wraps each pair and passes both to SeriesDoses.from, while fromModel fills each pair from the
 * matching accessor.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ImmunizationRecommendation
import dev.ohs.fhir.model.r4b.PositiveInt
import kotlinx.serialization.Serializable

@Serializable
public data class ImmunizationRecommendationRecommendationSeriesDosesSurrogate(
  public var seriesDosesPositiveInt: Int? = null,
  public var _seriesDosesPositiveInt: Element? = null,
  public var seriesDosesString: String? = null,
  public var _seriesDosesString: Element? = null,
) {
  public fun toModel(): ImmunizationRecommendation.Recommendation.SeriesDoses {
    // If from returns null, the !! turns that into a NullPointerException rather than a null
    // result.
    return ImmunizationRecommendation.Recommendation.SeriesDoses.from(
        PositiveInt.of(seriesDosesPositiveInt, _seriesDosesPositiveInt),
        dev.ohs.fhir.model.r4b.String.of(seriesDosesString, _seriesDosesString)
      )!!
  }

  public companion object {
    public fun fromModel(
      model: ImmunizationRecommendation.Recommendation.SeriesDoses
    ): ImmunizationRecommendationRecommendationSeriesDosesSurrogate {
      // Wherever an accessor returns null, the safe calls leave both fields of that pair null.
      return ImmunizationRecommendationRecommendationSeriesDosesSurrogate(
        seriesDosesPositiveInt = model.asPositiveInt()?.value?.value,
        _seriesDosesPositiveInt = model.asPositiveInt()?.value?.toElement(),
        seriesDosesString = model.asString()?.value?.value,
        _seriesDosesString = model.asString()?.value?.toElement()
      )
    }
  }
}
