/*
 * Converts a DiagnosticReport effective choice between its model form and a flat serializable
 * shape holding a date-time string, its element, and a period.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.DiagnosticReport
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Period

import kotlinx.serialization.Serializable

@Serializable
data class DiagnosticReportEffectiveSurrogate(
  var effectiveDateTime: String? = null,
  var _effectiveDateTime: Element? = null,
  var effectivePeriod: Period? = null,
) {
  /**
   * The string and element are combined into one DateTime; the non-null assertion throws if
   * Effective.from returns null.
   */
  fun toModel(): DiagnosticReport.Effective =
    DiagnosticReport.Effective.from(
      DateTime.of(
        FhirDateTime.fromString(effectiveDateTime),
        _effectiveDateTime,
      ),
      effectivePeriod,
    )!!

  companion object {
    fun fromModel(model: DiagnosticReport.Effective): DiagnosticReportEffectiveSurrogate =
      with(model) {
        // Only the fields of whichever variant the model holds are set; the rest stay null.
        DiagnosticReportEffectiveSurrogate(
          asDateTime()?.value?.value?.toString(),
          asDateTime()?.value?.toElement(),
          asPeriod()?.value,
        )
      }
  }
}
