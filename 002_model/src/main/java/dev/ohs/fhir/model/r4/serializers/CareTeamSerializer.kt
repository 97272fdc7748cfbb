/*
 * Maps CareTeam to its surrogate for encoding and back for decoding. Both methods go through the
 * same lazily created surrogate serializer, so any change to the surrogate's fields changes this
 * format too.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.CareTeam
import dev.ohs.fhir.model.r4.surrogates.CareTeamSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CareTeamSerializer : KSerializer<CareTeam> {
    internal val surrogateSerializer by lazy { CareTeamSurrogate.serializer() }
    override val descriptor by lazy {
        SerialDescriptor("CareTeam", surrogateSerializer.descriptor)
    }

    /**
     * Any decoding error from the surrogate serializer passes up unchanged, and toModel runs only
     * after a whole surrogate has been read.
     */
    override fun deserialize(decoder: Decoder): CareTeam {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: CareTeam) {
        return surrogateSerializer.serialize(encoder, CareTeamSurrogate.fromModel(value))
    }
}
