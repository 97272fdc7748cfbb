/*
 * Converts a Citation.StatusDate between its model form and a flat serializable form, where the
 * primitive actual is split into its raw value (actual) and its element data (_actual); toModel
 * joins them back, and fromModel splits them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import kotlinx.serialization.Serializable

@Serializable
internal data class CitationStatusDateSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var activity: CodeableConcept,
  var actual: Boolean? = null,
  var _actual: Element? = null,
  var period: Period,
) {
  fun toModel(): Citation.StatusDate =
    Citation.StatusDate(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      activity = activity,
      actual = dev.ohs.fhir.model.r5.Boolean.of(actual, _actual),
      period = period,
    )

  companion object {
    fun fromModel(model: Citation.StatusDate): CitationStatusDateSurrogate =
      with(model) {
        CitationStatusDateSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          activity = activity,
          actual = actual?.value,
          _actual = actual?.toElement(),
          period = period,
        )
      }
  }
}
