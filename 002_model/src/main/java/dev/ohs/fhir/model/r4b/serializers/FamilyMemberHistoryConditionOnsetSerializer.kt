/*
 * Encodes and decodes the onset of a family-member-history condition through its surrogate. It
 * converts with fromModel on the way out and toModel on the way in, and the surrogate's generated
 * serializer does all the reading and writing.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.FamilyMemberHistory
import dev.ohs.fhir.model.r4b.surrogates.FamilyMemberHistoryConditionOnsetSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FamilyMemberHistoryConditionOnsetSerializer :
    KSerializer<FamilyMemberHistory.Condition.Onset> {
    internal val surrogateSerializer by lazy {
        FamilyMemberHistoryConditionOnsetSurrogate.serializer()
    }

    override val descriptor by lazy {
        SerialDescriptor("Onset", surrogateSerializer.descriptor)
    }

    /**
     * The decoded data has the surrogate's structure; this method only adds the conversion to the
     * model type.
     */
    override fun deserialize(decoder: Decoder): FamilyMemberHistory.Condition.Onset {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: FamilyMemberHistory.Condition.Onset) {
        val surrogate = FamilyMemberHistoryConditionOnsetSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
