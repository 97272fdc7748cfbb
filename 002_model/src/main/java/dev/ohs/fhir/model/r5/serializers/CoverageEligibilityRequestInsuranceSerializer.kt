/*
 * Maps CoverageEligibilityRequest.Insurance through CoverageEligibilityRequestInsuranceSurrogate.
 * serialize converts with fromModel and delegates to the surrogate's serializer. deserialize reads
 * the surrogate and returns toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.CoverageEligibilityRequest
import dev.ohs.fhir.model.r5.surrogates.CoverageEligibilityRequestInsuranceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CoverageEligibilityRequestInsuranceSerializer : KSerializer<CoverageEligibilityRequest.Insurance> {
    /**
     * Lazy, so the surrogate serializer is built on first use.
     */
    internal val surrogateSerializer by lazy { CoverageEligibilityRequestInsuranceSurrogate.serializer() }
    override
    /**
     * SerialDescriptor(name, original) reuses the surrogate's element layout under the serial name
     * Insurance, so formats and schema tools see that name.
     */
    val descriptor by lazy { SerialDescriptor("Insurance", surrogateSerializer.descriptor) }

    override
    fun deserialize(decoder: Decoder): CoverageEligibilityRequest.Insurance {
        val surrogate = surrogateSerializer.deserialize(decoder)
        return surrogate.toModel()
    }

    override
    fun serialize(encoder: Encoder, value: CoverageEligibilityRequest.Insurance) {
        val surrogate = CoverageEligibilityRequestInsuranceSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder,surrogate)
    }
}
