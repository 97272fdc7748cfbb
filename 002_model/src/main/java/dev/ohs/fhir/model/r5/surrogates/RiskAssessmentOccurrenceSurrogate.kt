/*
 * Converts the RiskAssessment occurrence choice to flat serializable fields and back: a date-time
 * as text plus an Element, or a Period. fromModel fills the fields; toModel rebuilds the choice
 * from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.RiskAssessment
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RiskAssessmentOccurrenceSurrogate(
    var occurrenceDateTime: String? = null,
    var _occurrenceDateTime: Element? = null,
    @Serializable(with = PeriodSerializer::class) var occurrencePeriod: Period? = null,
) {

  fun toModel(): RiskAssessment.Occurrence {
    // The !! throws a NullPointerException when Occurrence.from returns null for these fields.
    return RiskAssessment.Occurrence.from(
        DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
        occurrencePeriod,
    )!!
  }

  companion object {
    fun fromModel(model: RiskAssessment.Occurrence): RiskAssessmentOccurrenceSurrogate {
      return RiskAssessmentOccurrenceSurrogate(
          occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
          _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
          occurrencePeriod = model.asPeriod()?.value,
      )
    }
  }
}
