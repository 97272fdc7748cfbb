/*
 * Handles a family-member-history born value by swapping it for its surrogate. Decoding reads the
 * surrogate and calls toModel; encoding calls fromModel and passes the result to the surrogate's
 * generated serializer.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.FamilyMemberHistory
import dev.ohs.fhir.model.r4b.surrogates.FamilyMemberHistoryBornSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FamilyMemberHistoryBornSerializer : KSerializer<FamilyMemberHistory.Born> {
    internal val surrogateSerializer by lazy { FamilyMemberHistoryBornSurrogate.serializer() }

    /**
     * The descriptor is also lazy, and reading it creates the surrogate serializer, since it
     * copies that serializer's descriptor under the name "Born".
     */
    override val descriptor by lazy {
        SerialDescriptor("Born", surrogateSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): FamilyMemberHistory.Born {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: FamilyMemberHistory.Born) {
        val surrogate = FamilyMemberHistoryBornSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
