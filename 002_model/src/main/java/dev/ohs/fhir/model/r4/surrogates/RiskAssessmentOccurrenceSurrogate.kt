/*
 * Converts a RiskAssessment occurrence to and from a flat serializable form that holds a date-time
 * string, its companion Element and a Period in separate fields. toModel rebuilds the model from
 * these fields, and fromModel splits a model back into them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.RiskAssessment
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class RiskAssessmentOccurrenceSurrogate(
  public var occurrenceDateTime: String? = null,
  public var _occurrenceDateTime: Element? = null,
  public var occurrencePeriod: @Serializable(with = PeriodSerializer::class) Period? = null
) {
  /**
   * Both candidates go to Occurrence.from, and the !! throws a NullPointerException if from
   * returns null.
   */
  public fun toModel(): RiskAssessment.Occurrence = RiskAssessment.Occurrence.from(DateTime.of(
    FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime), occurrencePeriod)!!

  public companion object {
    public fun fromModel(model: RiskAssessment.Occurrence): RiskAssessmentOccurrenceSurrogate {
      val occurrenceDateTime = model.asDateTime()
      val occurrencePeriod = model.asPeriod()
      // The ?. chains turn a null asDateTime or asPeriod result, or a null inner value, into a
      // null field instead of throwing.
      return RiskAssessmentOccurrenceSurrogate(occurrenceDateTime=occurrenceDateTime?.value?.value?.toString(),
          _occurrenceDateTime=occurrenceDateTime?.value?.toElement(), occurrencePeriod=occurrencePeriod?.value)
    }
  }
}
