/*
 * Holds the ServiceRequest quantity choice as three nullable fields, each with its own serializer,
 * and converts between them and the model's ServiceRequest.Quantity.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.ServiceRequest
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer
import dev.ohs.fhir.model.r4b.serializers.RatioSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ServiceRequestQuantitySurrogate(
    @Serializable(with = QuantitySerializer::class)
    var quantityQuantity: Quantity? = null,
    @Serializable(with = RatioSerializer::class)
    var quantityRatio: Ratio? = null,
    @Serializable(with = RangeSerializer::class)
    var quantityRange: Range? = null,
) {
    /**
     * Passes all three fields to ServiceRequest.Quantity.from; the !! throws NullPointerException
     * whenever from returns null, so the surrogate must hold a usable combination before
     * conversion.
     */
    fun toModel(): ServiceRequest.Quantity = ServiceRequest.Quantity.from(quantityQuantity, quantityRatio, quantityRange)!!

    companion object {
        /**
         * Fills each field from the matching asX accessor's value, leaving it null when that
         * accessor returns null.
         */
        fun fromModel(model: ServiceRequest.Quantity): ServiceRequestQuantitySurrogate =
            ServiceRequestQuantitySurrogate(
                model.asQuantity()?.value,
                model.asRatio()?.value,
                model.asRange()?.value,
            )
    }
}
