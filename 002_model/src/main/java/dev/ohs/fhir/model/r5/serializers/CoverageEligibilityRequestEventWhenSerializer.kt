/*
 * Maps CoverageEligibilityRequest.Event.When through CoverageEligibilityRequestEventWhenSurrogate.
 * serialize converts with fromModel and delegates to the surrogate's serializer. deserialize reads
 * the surrogate and calls toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.CoverageEligibilityRequest
import dev.ohs.fhir.model.r5.surrogates.CoverageEligibilityRequestEventWhenSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CoverageEligibilityRequestEventWhenSerializer : KSerializer<CoverageEligibilityRequest.Event.When> {
    /**
     * Lazy, so the surrogate serializer is built on first use.
     */
    internal val surrogateSerializer by lazy { CoverageEligibilityRequestEventWhenSurrogate.serializer() }
    override
    /**
     * SerialDescriptor(name, original) reuses the surrogate's element layout under the serial name
     * When, so formats and schema tools see that name.
     */
    val descriptor by lazy { SerialDescriptor("When", surrogateSerializer.descriptor) }

    override
    fun deserialize(decoder: Decoder): CoverageEligibilityRequest.Event.When {
        val surrogate = surrogateSerializer.deserialize(decoder)
        return surrogate.toModel()
    }

    override
    fun serialize(encoder: Encoder, value: CoverageEligibilityRequest.Event.When) {
        val surrogate = CoverageEligibilityRequestEventWhenSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder,surrogate)
    }
}
