/*
 * Converts a citation status date between its model and a serializable form, with fromModel used
 * before encoding and toModel after decoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [Citation.StatusDate].
 *
 * The primitive `actual` is split into its raw value ([actual]) and its element part ([_actual]).
 */
@Serializable
data class CitationStatusDateSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var activity: CodeableConcept,
  var actual: Boolean? = null,
  var _actual: Element? = null,
  var period: Period
) {
  /**
   * Passes the raw value and its element part together to Boolean.of so the primitive is rebuilt
   * as one; null extension lists come back as empty lists.
   */
  fun toModel(): Citation.StatusDate =
    Citation.StatusDate(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      activity = activity,
      actual = dev.ohs.fhir.model.r4b.Boolean.of(actual, _actual),
      period = period
    )

  companion object {
    // Empty extension lists become null, and the inverse of the toModel mapping. A missing actual
    // leaves both actual and _actual null.
    fun fromModel(model: Citation.StatusDate): CitationStatusDateSurrogate =
      CitationStatusDateSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        activity = model.activity,
        actual = model.actual?.value,
        _actual = model.actual?.toElement(),
        period = model.period
      )
  }
}
