/*
 * Converts a choice-typed parameter value of a service request order detail to and from a flat
 * surrogate that kotlinx.serialization can encode. The surrogate has one nullable property per
 * allowed type, such as valueQuantity or valueString. fromModel fills these properties from the
 * model, and toModel hands them all back to Value.from. Boolean and string values also have an
 * underscore-prefixed Element property that carries their non-primitive part.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.ServiceRequest
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer

import kotlinx.serialization.Serializable

/**
 * Complex-typed properties are encoded with the explicitly named serializers, while the primitive
 * and Element properties use default serialization.
 */
@Serializable
data class ServiceRequestOrderDetailParameterValueSurrogate (
  @Serializable(with = QuantitySerializer::class)
  var valueQuantity: Quantity? = null,
  @Serializable(with = RatioSerializer::class)
  var valueRatio: Ratio? = null,
  @Serializable(with = RangeSerializer::class)
  var valueRange: Range? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var valueCodeableConcept: CodeableConcept? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  var valuePeriod: Period? = null,
) {
  companion object {
    /**
     * Each asX() call yields null unless the model holds that type, so properties for other types
     * stay null; boolean and string values are split into the raw Kotlin value and toElement().
     */
    fun fromModel(model: ServiceRequest.OrderDetail.Parameter.Value): ServiceRequestOrderDetailParameterValueSurrogate {
      return ServiceRequestOrderDetailParameterValueSurrogate(
        valueQuantity = model.asQuantity()?.value
        , valueRatio = model.asRatio()?.value
        , valueRange = model.asRange()?.value
        , valueBoolean = model.asBoolean()?.value?.value
        , _valueBoolean = model.asBoolean()?.value?.toElement()
        , valueCodeableConcept = model.asCodeableConcept()?.value
        , valueString = model.asString()?.value?.value
        , _valueString = model.asString()?.value?.toElement()
        , valuePeriod = model.asPeriod()?.value
      )
    }
  }

  fun toModel(): ServiceRequest.OrderDetail.Parameter.Value {
    // Boolean.of and String.of rejoin each raw value with its Element; if from returns null, the
    // !! throws NullPointerException instead of returning null.
    return ServiceRequest.OrderDetail.Parameter.Value.from(
      quantityValue = valueQuantity
      , ratioValue = valueRatio
      , rangeValue = valueRange
      , booleanValue = dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean)
      , codeableConceptValue = valueCodeableConcept
      , stringValue = dev.ohs.fhir.model.r5.String.of(valueString, _valueString)
      , periodValue = valuePeriod
    )!!
  }
}
