/*
 * Converts a MeasureReport stratum component between its model class and a serializable form,
 * turning absent extension lists into empty lists on the way in and empty lists into null on the
 * way out.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MeasureReport
import kotlinx.serialization.Serializable

@Serializable
data class MeasureReportGroupStratifierStratumComponentSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: CodeableConcept,
  var value: CodeableConcept,
) {
  /**
   * A null extension or modifierExtension list becomes an empty list; code and value are required,
   * so they pass through as they are.
   */
  fun toModel() =
    MeasureReport.Group.Stratifier.Stratum.Component(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      code,
      value,
    )

  companion object {
    // Empty extension lists become null, so an empty list and a missing list read back to the same
    // model.
    fun fromModel(model: MeasureReport.Group.Stratifier.Stratum.Component) =
      MeasureReportGroupStratifierStratumComponentSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        value = model.value,
      )
  }
}
