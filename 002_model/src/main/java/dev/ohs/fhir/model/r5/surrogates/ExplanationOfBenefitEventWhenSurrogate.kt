/*
 * Flattens an ExplanationOfBenefit event's "when" choice into separate date-time and period fields
 * for serialization, and rebuilds the choice from those fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ExplanationOfBenefitEventWhenSurrogate(
  var whenDateTime: String? = null,
  var _whenDateTime: Element? = null,
  @Serializable(PeriodSerializer::class)
  var whenPeriod: Period? = null,
) {

  /**
   * Both alternatives go to from, and the trailing !! throws if from returns null.
   */
  fun toModel(): ExplanationOfBenefit.Event.When =
    ExplanationOfBenefit.Event.When.from(
      DateTime.of(FhirDateTime.fromString(whenDateTime), _whenDateTime),
      whenPeriod,
    )!!

  companion object {

    /**
     * Each field is filled only when the matching as call returns a value, and otherwise stays
     * null.
     */
    fun fromModel(model: ExplanationOfBenefit.Event.When): ExplanationOfBenefitEventWhenSurrogate =
      ExplanationOfBenefitEventWhenSurrogate(
        model.asDateTime()?.value?.value?.toString(),
        model.asDateTime()?.value?.toElement(),
        model.asPeriod()?.value,
      )
  }
}
