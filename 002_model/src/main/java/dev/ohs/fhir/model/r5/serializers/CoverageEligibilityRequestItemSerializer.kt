/*
 * Maps CoverageEligibilityRequest.Item through CoverageEligibilityRequestItemSurrogate. serialize
 * converts with fromModel and delegates to the surrogate's serializer. deserialize reads the
 * surrogate and returns toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.CoverageEligibilityRequest
import dev.ohs.fhir.model.r5.surrogates.CoverageEligibilityRequestItemSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CoverageEligibilityRequestItemSerializer : KSerializer<CoverageEligibilityRequest.Item> {
    /**
     * Lazy, so the surrogate serializer is built on first use.
     */
    internal val surrogateSerializer by lazy { CoverageEligibilityRequestItemSurrogate.serializer() }
    override
    /**
     * SerialDescriptor(name, original) reuses the surrogate's element layout under the serial name
     * Item.
     */
    val descriptor by lazy { SerialDescriptor("Item", surrogateSerializer.descriptor) }

    override
    fun deserialize(decoder: Decoder): CoverageEligibilityRequest.Item {
        val surrogate = surrogateSerializer.deserialize(decoder)
        return surrogate.toModel()
    }

    override
    fun serialize(encoder: Encoder, value: CoverageEligibilityRequest.Item) {
        val surrogate = CoverageEligibilityRequestItemSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder,surrogate)
    }
}
