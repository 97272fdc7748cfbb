/*
 * Converts a MeasureReport stratum component value, a choice among several types, to and from a
 * flat surrogate with one nullable field per choice, so that kotlinx.serialization can read and
 * write it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * The boolean choice is split into two fields, following the FHIR JSON pattern: valueBoolean
 * carries the primitive and _valueBoolean carries its element part, which Boolean.of joins again
 * in toModel.
 */
@Serializable
internal data class MeasureReportGroupStratifierStratumComponentValueSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var valueCodeableConcept: CodeableConcept? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  @Serializable(with = QuantitySerializer::class)
  var valueQuantity: Quantity? = null,
  @Serializable(with = RangeSerializer::class)
  var valueRange: Range? = null,
  @Serializable(with = ReferenceSerializer::class)
  var valueReference: Reference? = null,
) {
  /**
   * All fields go to from unchanged, so from decides the result; the !! turns a null result into a
   * NullPointerException instead of returning null.
   */
  fun toModel(): MeasureReport.Group.Stratifier.Stratum.Component.Value {
    return MeasureReport.Group.Stratifier.Stratum.Component.Value.from(
      valueCodeableConcept,
      dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
      valueQuantity,
      valueRange,
      valueReference,
    )!!
  }

  companion object {
    fun fromModel(model: MeasureReport.Group.Stratifier.Stratum.Component.Value): MeasureReportGroupStratifierStratumComponentValueSurrogate {
      // Each field reads asX()?.value, so a choice whose asX() returns null leaves its field null.
      return with(model) {
        MeasureReportGroupStratifierStratumComponentValueSurrogate(
          valueCodeableConcept = asCodeableConcept()?.value,
          valueBoolean = asBoolean()?.value?.value,
          _valueBoolean = asBoolean()?.value?.toElement(),
          valueQuantity = asQuantity()?.value,
          valueRange = asRange()?.value,
          valueReference = asReference()?.value,
        )
      }
    }
  }
}
