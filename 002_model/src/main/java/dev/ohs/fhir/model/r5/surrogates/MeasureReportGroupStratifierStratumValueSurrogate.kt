/*
 * Converts a measure report stratum value, a choice among concept, boolean, quantity, range and
 * reference, to and from a flat serializable form with one nullable field per choice; fromModel
 * flattens the model and toModel rebuilds it through Value.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class MeasureReportGroupStratifierStratumValueSurrogate(
  var valueCodeableConcept: CodeableConcept? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueQuantity: Quantity? = null,
  var valueRange: Range? = null,
  var valueReference: Reference? = null,
) {
  companion object {
    /**
     * Each field is filled through a safe call, so any accessor returning null leaves its field
     * null.
     */
    fun fromModel(model: MeasureReport.Group.Stratifier.Stratum.Value): MeasureReportGroupStratifierStratumValueSurrogate =
      MeasureReportGroupStratifierStratumValueSurrogate(
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueQuantity = model.asQuantity()?.value,
        valueRange = model.asRange()?.value,
        valueReference = model.asReference()?.value,
      )
  }

  /**
   * The !! throws if Value.from returns null instead of yielding a null value.
   */
  fun toModel(): MeasureReport.Group.Stratifier.Stratum.Value =
    MeasureReport.Group.Stratifier.Stratum.Value.from(
      codeableConceptValue = valueCodeableConcept,
      booleanValue = dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
      quantityValue = valueQuantity,
      rangeValue = valueRange,
      referenceValue = valueReference,
    )!!
}
