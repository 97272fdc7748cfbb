/*
 * Maps an explanation-of-benefit total to and from its serialized form by delegating to the
 * generated serializer of its surrogate, converting with fromModel before encoding and with
 * toModel after decoding.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.surrogates.ExplanationOfBenefitTotalSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitTotalSerializer : KSerializer<ExplanationOfBenefit.Total> {
    /**
     * Built lazily, so the surrogate serializer is created only when this object first encodes,
     * decodes or is asked for its descriptor.
     */
    internal val surrogateSerializer by lazy { ExplanationOfBenefitTotalSurrogate.serializer() }

    override val descriptor by lazy {
        SerialDescriptor("Total", surrogateSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Total {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Total) {
        val surrogate = ExplanationOfBenefitTotalSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
