/*
 * Maps the EvidenceReport characteristic value choice to and from a flat serializable form with
 * one nullable property per allowed type. fromModel fills the properties from the model's variant.
 * toModel hands them back to Value.from to rebuild the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Boolean
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.EvidenceReport
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class EvidenceReportSubjectCharacteristicValueSurrogate(
  @SerialName("valueReference") var valueReference: Reference? = null,
  @SerialName("valueCodeableConcept") var valueCodeableConcept: CodeableConcept? = null,
  @SerialName("valueBoolean") var valueBoolean: kotlin.Boolean? = null,
  @SerialName("_valueBoolean") var _valueBoolean: Element? = null,
  @SerialName("valueQuantity") var valueQuantity: Quantity? = null,
  @SerialName("valueRange") var valueRange: Range? = null,
) {
  companion object {
    /**
     * Each as-call is null-safe, so properties for variants the model is not stay null.
     */
    fun fromModel(model: EvidenceReport.Subject.Characteristic.Value) =
      EvidenceReportSubjectCharacteristicValueSurrogate(
        valueReference = model.asReference()?.value,
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueQuantity = model.asQuantity()?.value,
        valueRange = model.asRange()?.value
      )
  }

  /**
   * The !! throws NullPointerException whenever Value.from returns null for these properties.
   */
  fun toModel(): EvidenceReport.Subject.Characteristic.Value {
    // Boolean.of rejoins the primitive and its _valueBoolean element that fromModel split apart.
    return EvidenceReport.Subject.Characteristic.Value.from(
      valueReference,
      valueCodeableConcept,
      Boolean.of(valueBoolean, _valueBoolean),
      valueQuantity,
      valueRange
    )!!
  }
}
