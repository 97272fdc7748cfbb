/*
 * Converts DetectedIssue.Identified to and from a flat serializable form holding a date-time
 * string, its companion Element and a Period.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.DetectedIssue
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DetectedIssueIdentifiedSurrogate(
  var identifiedDateTime: String? = null,
  var _identifiedDateTime: Element? = null,
  @Serializable(PeriodSerializer::class) var identifiedPeriod: Period? = null,
) {
  /**
   * Rebuilds the date-time from both fields and passes it with the period to from; the !! throws
   * if from returns null.
   */
  fun toModel(): DetectedIssue.Identified =
    DetectedIssue.Identified.from(
      DateTime.of(FhirDateTime.fromString(identifiedDateTime), _identifiedDateTime),
      identifiedPeriod,
    )!!

  companion object {
    /**
     * Each field stays null when its as-call returns null.
     */
    fun fromModel(model: DetectedIssue.Identified) =
      DetectedIssueIdentifiedSurrogate(
        identifiedDateTime = model.asDateTime()?.value?.value?.toString(),
        _identifiedDateTime = model.asDateTime()?.value?.toElement(),
        identifiedPeriod = model.asPeriod()?.value,
      )
  }
}
