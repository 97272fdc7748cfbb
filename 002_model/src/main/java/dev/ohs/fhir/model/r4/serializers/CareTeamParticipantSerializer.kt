/*
 * Serializes CareTeam.Participant through CareTeamParticipantSurrogate: serialize converts the
 * model with fromModel before writing, and deserialize reads the surrogate and calls toModel, so
 * the wire shape is exactly the surrogate's.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.CareTeam
import dev.ohs.fhir.model.r4.surrogates.CareTeamParticipantSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CareTeamParticipantSerializer : KSerializer<CareTeam.Participant> {
    internal val surrogateSerializer by lazy { CareTeamParticipantSurrogate.serializer() }
    override val descriptor by lazy {
        // Keeps the surrogate's element layout but reports the serial name "Participant" instead
        // of the surrogate's own name.
        SerialDescriptor("Participant", surrogateSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): CareTeam.Participant {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: CareTeam.Participant) {
        return surrogateSerializer.serialize(encoder, CareTeamParticipantSurrogate.fromModel(value))
    }
}
