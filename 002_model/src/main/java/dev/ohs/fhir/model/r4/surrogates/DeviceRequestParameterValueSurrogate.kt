/*
 * Flattens a DeviceRequest parameter's choice-type value into separate nullable fields for kotlinx
 * serialization, and rebuilds the model from them. fromModel fills each field from the matching
 * as-accessor, which leaves a field null when that accessor returns null. toModel passes all four
 * back to Value.from. The boolean travels as a raw value plus an Element part.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DeviceRequest
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DeviceRequestParameterValueSurrogate(
    @Serializable(with = CodeableConceptSerializer::class)
    var valueCodeableConcept: CodeableConcept? = null,

    @Serializable(with = QuantitySerializer::class)
    var valueQuantity: Quantity? = null,

    @Serializable(with = RangeSerializer::class)
    var valueRange: Range? = null,

    var valueBoolean: Boolean? = null,
    var _valueBoolean: Element? = null,
) {
    /**
     * The !! turns a null result from Value.from into a NullPointerException instead of returning
     * a nullable Value.
     */
    fun toModel(): DeviceRequest.Parameter.Value {
        return DeviceRequest.Parameter.Value.from(
            valueCodeableConcept,
            valueQuantity,
            valueRange,
            dev.ohs.fhir.model.r4.Boolean.of(valueBoolean, _valueBoolean)
        )!!
    }

    companion object {
        /**
         * The boolean is read twice through asBoolean: once for its raw value and once for its
         * Element part via toElement.
         */
        fun fromModel(model: DeviceRequest.Parameter.Value): DeviceRequestParameterValueSurrogate {
            return DeviceRequestParameterValueSurrogate(
                valueCodeableConcept = model.asCodeableConcept()?.value,
                valueQuantity = model.asQuantity()?.value,
                valueRange = model.asRange()?.value,
                valueBoolean = model.asBoolean()?.value?.value,
                _valueBoolean = model.asBoolean()?.value?.toElement()
            )
        }
    }
}
