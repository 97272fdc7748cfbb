/*
 * Serializes a family-member-history age by delegating to its surrogate. The model is converted
 * with fromModel and written by the surrogate's generated serializer; decoding reads that
 * surrogate and calls toModel.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.FamilyMemberHistory
import dev.ohs.fhir.model.r4b.surrogates.FamilyMemberHistoryAgeSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FamilyMemberHistoryAgeSerializer : KSerializer<FamilyMemberHistory.Age> {
    internal val surrogateSerializer by lazy { FamilyMemberHistoryAgeSurrogate.serializer() }

    override val descriptor by lazy {
        SerialDescriptor("Age", surrogateSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): FamilyMemberHistory.Age {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: FamilyMemberHistory.Age) {
        // Conversion happens before any output is written, so a failure in fromModel leaves the
        // encoder untouched.
        val surrogate = FamilyMemberHistoryAgeSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
