/*
 * Converts a SupplyRequest parameter's choice-typed value between the model and a flat
 * serializable form with one nullable field per allowed type. toModel rebuilds the model value
 * from those fields, and fromModel fills them back from a model value.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.SupplyRequest
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer

import kotlinx.serialization.Serializable

/**
 * The boolean is kept in two fields: the raw value in valueBoolean and its paired Element in
 * _valueBoolean.
 */
@Serializable
public data class SupplyRequestParameterValueSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) public var valueCodeableConcept: CodeableConcept? = null,

  @Serializable(with = QuantitySerializer::class) public var valueQuantity: Quantity? = null,

  @Serializable(with = RangeSerializer::class) public var valueRange: Range? = null,

  public var valueBoolean: Boolean? = null,
  public var _valueBoolean: dev.ohs.fhir.model.r5.Element? = null,
) {
  /**
   * Boolean.of joins the two boolean fields again; the !! throws if from returns null.
   */
  public fun toModel(): SupplyRequest.Parameter.Value = SupplyRequest.Parameter.Value.from(
    valueCodeableConcept,
    valueQuantity,
    valueRange,
    dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
  )!!

  public companion object {
    /**
     * Each as-accessor is null-checked with ?., so a field is set only when that accessor returns
     * a value.
     */
    public fun fromModel(model: SupplyRequest.Parameter.Value): SupplyRequestParameterValueSurrogate =
        SupplyRequestParameterValueSurrogate(
      valueCodeableConcept = model.asCodeableConcept()?.value,
      valueQuantity = model.asQuantity()?.value,
      valueRange = model.asRange()?.value,
      valueBoolean = model.asBoolean()?.value?.value,
      _valueBoolean = model.asBoolean()?.value?.toElement(),
    )
  }
}
