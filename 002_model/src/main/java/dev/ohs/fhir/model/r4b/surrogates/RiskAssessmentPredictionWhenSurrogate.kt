/*
 * Flattens a RiskAssessment prediction's "when" choice into two nullable, separately serialized
 * fields and back. fromModel fills the fields from the model, and toModel rebuilds the choice with
 * from.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.RiskAssessment
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RiskAssessmentPredictionWhenSurrogate(
  @Serializable(with = PeriodSerializer::class) var whenPeriod: Period? = null,
  @Serializable(with = RangeSerializer::class) var whenRange: Range? = null
) {

  /**
   * The !! throws NullPointerException whenever from returns null for this pair of fields.
   */
  fun toModel(): RiskAssessment.Prediction.When =
    RiskAssessment.Prediction.When.from(whenPeriod, whenRange)!!

  companion object {
    /**
     * Each field is set from the value of the matching asPeriod or asRange result, and stays null
     * when that call returns null.
     */
    fun fromModel(
      model: RiskAssessment.Prediction.When
    ): RiskAssessmentPredictionWhenSurrogate =
      RiskAssessmentPredictionWhenSurrogate(
        whenPeriod = model.asPeriod()?.value,
        whenRange = model.asRange()?.value
      )
  }
}
