/*
 * Converts the DetectedIssue identified choice between the model and a serializable form that
 * holds either a date-time string with its separate Element, or a Period.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.DetectedIssue
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer

import kotlinx.serialization.Serializable

@Serializable
public data class DetectedIssueIdentifiedSurrogate(
  public var identifiedDateTime: String? = null,
  public var _identifiedDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  public var identifiedPeriod: Period? = null
) {
  public fun toModel(): DetectedIssue.Identified {
    // The string and its Element are combined into one DateTime, which is handed to from together
    // with the period; the !! throws a NullPointerException if from returns null.
    val identified = DetectedIssue.Identified.from(
      DateTime.of(FhirDateTime.fromString(identifiedDateTime),
          _identifiedDateTime), identifiedPeriod)!!
    return identified
  }

  public companion object {
    public fun fromModel(model: DetectedIssue.Identified): DetectedIssueIdentifiedSurrogate {
      val time = model.asDateTime()
      // The safe calls leave both the string and the element null when asDateTime yields null.
      val s = time?.value?.value?.toString()
      val element = time?.value?.toElement()
      val period = model.asPeriod()
      return DetectedIssueIdentifiedSurrogate(
          identifiedDateTime = s, _identifiedDateTime = element, identifiedPeriod = period?.value)
    }
  }
}
