/*
 * Maps RiskAssessment.Occurrence to and from a flat serializable form with one nullable field per
 * choice: a date-time or a period. The date-time is kept as its string value plus a separate
 * Element in _occurrenceDateTime; toModel joins the two again, and fromModel splits them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.RiskAssessment
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RiskAssessmentOccurrenceSurrogate(
  public var occurrenceDateTime: String? = null,
  public var _occurrenceDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) public var occurrencePeriod: Period? = null,
) {
  fun toModel(): RiskAssessment.Occurrence =
    RiskAssessment.Occurrence.from(
      DateTime.of(FhirDateTime.fromString(occurrenceDateTime), _occurrenceDateTime),
      occurrencePeriod,
    )!!

  companion object {
    /**
     * Each of asDateTime and asPeriod fills its own fields when it yields a value, and leaves them
     * null when it yields null.
     */
    fun fromModel(model: RiskAssessment.Occurrence): RiskAssessmentOccurrenceSurrogate =
      RiskAssessmentOccurrenceSurrogate(
        occurrenceDateTime = model.asDateTime()?.value?.value?.toString(),
        _occurrenceDateTime = model.asDateTime()?.value?.toElement(),
        occurrencePeriod = model.asPeriod()?.value,
      )
  }
}
