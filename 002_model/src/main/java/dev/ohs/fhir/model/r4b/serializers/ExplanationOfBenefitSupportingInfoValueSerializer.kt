/*
 * Serializes and deserializes an explanation-of-benefit supporting-info value through its
 * surrogate. Decoding reads the surrogate with its generated serializer and converts it with
 * toModel. Encoding builds the surrogate with fromModel and writes it with that same serializer.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.surrogates.ExplanationOfBenefitSupportingInfoValueSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitSupportingInfoValueSerializer :
    KSerializer<ExplanationOfBenefit.SupportingInfo.Value> {
    internal val surrogateSerializer by lazy {
        ExplanationOfBenefitSupportingInfoValueSurrogate.serializer()
    }

    /**
     * Keeps the surrogate's structure but gives it the serial name "Value", so encoded data has
     * the surrogate's shape.
     */
    override val descriptor by lazy {
        SerialDescriptor("Value", surrogateSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): ExplanationOfBenefit.SupportingInfo.Value {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.SupportingInfo.Value) {
        val surrogate = ExplanationOfBenefitSupportingInfoValueSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
