package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.RiskAssessment
import kotlinx.serialization.Serializable

/**
 * Estimate of the potential outcome(s) for a patient or a group of patients, which may include
 * individual outcome(s) as well as a statement about the certainty/uncertainty of the outcome(s).
 * The outcome(s) may have an associated likelihood, degree of certainty (confidence), and period
 * during which the outcome is expected to occur.
 *
 * <https://www.hl7.org/fhir/riskassessment.html>
 *
 * @property whenPeriod Indicates the date (and/or time) or interval of time for someone to do or not
 *   do something or the time period an instance happens or has happened. This may be a date
 *   (YYYY-MM-DD), a dateTime (YYYY-MM-DDThh:mm:ss.sss+zz:zz), or a partial déate (e.g. 2011),
 *   dateTime (e.g. 2011-02-03T14:15:xx.xx-xx:xx). If mixing date and dateTime, any partial date
 *   (e.g. 2011) would be treated as a span of time for which the format of the earliest possible
 *   value is implied by the latest possible value format (i.e. xxxx = +/- 00:00:00.000, xx = +/-
 *   00:00:00.00, or xx = +/- 00:00:00 and the -/+ represent the various possibilities). If there is
 *   a need to express that something occurred at a particular point in time, represent the whole
 *   span and include a modifier extension usually with a `start` code.
 * @property whenRange Indicates the date (and/or time) or interval of time for someone to do or not
 *   do something or the time period an instance happens or has happened. This may be a date
 *   (YYYY-MM-DD), a dateTime (YYYY-MM-DDThh:mm:ss.sss+zz:zz), or a partial déate (e.g. 2011),
 *   dateTime (e.g. 2011-02-03T14:15:xx.xx-xx:xx). If mixing date and dateTime, any partial date
 *   (e.g. 2011) would be treated as a span of time for which the format of the earliest possible
 *   value is implied by the latest possible value format (i.e. xxxx = +/- 00:00:00.000, xx = +/-
 *   00:00:00.00, or xx = +/- 00:00:00 and the -/+ represent the various possibilities). If there is
 *   a need to express that something occurred at a particular point in time, represent the whole
 *   span and include a modifier extension usually with a `start` code.
 * @see RiskAssessment.Prediction.When
 */
@Serializable
internal data class RiskAssessmentPredictionWhenSurrogate(
  var whenPeriod: Period? = null,
  var whenRange: Range? = null,
) {
  /**
   * Rebuilds the choice type from the two flat fields. The `!!` throws NullPointerException
   * whenever `from` returns null for this pair of values, so a failed conversion surfaces here as
   * an exception rather than as a null result.
   */
  fun toModel(): RiskAssessment.Prediction.When =
    RiskAssessment.Prediction.When.from(whenPeriod, whenRange)!!

  companion object {
    /**
     * Splits the choice back into one field per type. `asPeriod()` and `asRange()` are read with
     * safe calls, so when either returns null its field stays null, and the caller never needs to
     * test the variant first.
     */
    fun fromModel(model: RiskAssessment.Prediction.When): RiskAssessmentPredictionWhenSurrogate =
      RiskAssessmentPredictionWhenSurrogate(
        whenPeriod = model.asPeriod()?.value,
        whenRange = model.asRange()?.value,
      )
  }
}
