package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.EvidenceReport
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Flat surrogate for the choice type: each value[x] variant has its own nullable property, and the
 * primitive boolean splits into valueBoolean plus _valueBoolean for its id and extensions.
 */
@Serializable
internal data class EvidenceReportSubjectCharacteristicValueSurrogate(
  @Serializable(with = ReferenceSerializer::class) var valueReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var valueCodeableConcept: CodeableConcept? = null,
  var valueBoolean: Boolean? = null,
  /** Extensions for value */
  var _valueBoolean: Element? = null,
  @Serializable(with = QuantitySerializer::class) var valueQuantity: Quantity? = null,
  @Serializable(with = RangeSerializer::class) var valueRange: Range? = null
) {
  /**
   * The !! throws when from() returns null, which it does when every argument is null; so a
   * surrogate whose variant fields yield no value, for example all fields null, fails here rather
   * than produce a null model.
   */
  fun toModel() =
    EvidenceReport.Subject.Characteristic.Value.from(
      valueReference,
      valueCodeableConcept,
      dev.ohs.fhir.model.r4b.Boolean.of(valueBoolean, _valueBoolean),
      valueQuantity,
      valueRange,
    )!!

  companion object {
    /**
     * Only the variant the model holds comes back non-null; the other fields stay null.
     */
    fun fromModel(model: EvidenceReport.Subject.Characteristic.Value) =
      EvidenceReportSubjectCharacteristicValueSurrogate(
        valueReference = model.asReference()?.value,
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueQuantity = model.asQuantity()?.value,
        valueRange = model.asRange()?.value,
      )
  }
}
