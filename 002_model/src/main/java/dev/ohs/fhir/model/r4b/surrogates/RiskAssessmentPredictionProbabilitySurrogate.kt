/*
 * Converts a risk assessment's probability, which holds either a decimal or a range, to and from a
 * flat serializable form with one field per alternative. The decimal's value and its extension
 * element travel in separate fields. toModel merges them back into one choice, and fromModel
 * splits the choice out again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.RiskAssessment
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer

import kotlinx.serialization.Serializable

/** Serializable surrogate for [RiskAssessment.Prediction.Probability]. */
@Serializable
public data class RiskAssessmentPredictionProbabilitySurrogate(
  /** Probability of outcome. */
  @Serializable(with = DoubleSerializer::class)
  public var probabilityDecimal: Double? = null,
  /** Extension container element for probabilityDecimal. */
  public var _probabilityDecimal: Element? = null,
  /** Probability of outcome. */
  @Serializable(with = RangeSerializer::class) public var probabilityRange: Range? = null,
) {
  /**
   * Decimal.of joins the value and its element, and from builds the choice from both candidates;
   * if from yields null, the !! throws a NullPointerException.
   */
  public fun toModel(): RiskAssessment.Prediction.Probability = RiskAssessment.Prediction.Probability.from(
    Decimal.of(probabilityDecimal, _probabilityDecimal),
    probabilityRange,
  )!!

  public companion object {
    /**
     * The decimal passes through its string form to become a Double, and each field stays null
     * when its accessor returns null.
     */
    public fun fromModel(model: RiskAssessment.Prediction.Probability):
        RiskAssessmentPredictionProbabilitySurrogate =
        RiskAssessmentPredictionProbabilitySurrogate(
          probabilityDecimal = model.asDecimal()?.value?.value?.toString()?.toDouble(),
          _probabilityDecimal = model.asDecimal()?.value?.toElement(),
          probabilityRange = model.asRange()?.value,
        )
  }
}
