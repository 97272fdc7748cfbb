/*
 * Converts an Observation reference range between its domain model and a flat serializable form,
 * in which a string's value and its element data sit in the separate text and _text fields.
 * toModel builds the model from this form and fromModel builds this form from the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Observation
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.String as FhirString
import kotlinx.serialization.Serializable

/**
 * Observation.referenceRange surrogate
 */
@Serializable
internal data class ObservationReferenceRangeSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var low: Quantity? = null,
  var high: Quantity? = null,
  var type: CodeableConcept? = null,
  var appliesTo: List<CodeableConcept>? = null,
  var age: Range? = null,
  var text: String? = null,
  var _text: Element? = null,
) {
  /**
   * Null lists become empty lists, and text and _text are joined back into one FhirString through
   * FhirString.of.
   */
  fun toModel(): Observation.ReferenceRange =
    Observation.ReferenceRange(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      low = low,
      high = high,
      type = type,
      appliesTo = appliesTo.orEmpty(),
      age = age,
      text = FhirString.of(text, _text),
    )

  companion object {
    // Empty lists become null, and toModel turns them back into empty lists. When model.text is
    // null, both text and _text stay null.
    fun fromModel(model: Observation.ReferenceRange): ObservationReferenceRangeSurrogate =
      ObservationReferenceRangeSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        low = model.low,
        high = model.high,
        type = model.type,
        appliesTo = model.appliesTo.ifEmpty { null },
        age = model.age,
        text = model.text?.value,
        _text = model.text?.toElement(),
      )
  }
}
