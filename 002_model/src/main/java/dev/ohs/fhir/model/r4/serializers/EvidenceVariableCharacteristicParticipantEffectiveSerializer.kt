/*
 * Maps EvidenceVariable.Characteristic.ParticipantEffective through its surrogate: encoding
 * converts with fromModel and writes through the surrogate's generated serializer, decoding reads
 * a surrogate and converts it with toModel, so the wire shape is set by the surrogate.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.EvidenceVariable
import dev.ohs.fhir.model.r4.surrogates.EvidenceVariableCharacteristicParticipantEffectiveSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EvidenceVariableCharacteristicParticipantEffectiveSerializer :
    KSerializer<EvidenceVariable.Characteristic.ParticipantEffective> {
    /**
     * Lazy, so the generated serializer is built on first use and then reused by every call.
     */
    internal val surrogateSerializer: KSerializer<EvidenceVariableCharacteristicParticipantEffectiveSurrogate> by lazy {
        EvidenceVariableCharacteristicParticipantEffectiveSurrogate.serializer()
    }

    override val descriptor: SerialDescriptor by lazy {
        // simpleName yields just ParticipantEffective; the element layout comes unchanged from the
        // surrogate descriptor.
        SerialDescriptor(
            EvidenceVariable.Characteristic.ParticipantEffective::class.simpleName!!,
            surrogateSerializer.descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): EvidenceVariable.Characteristic.ParticipantEffective {
        // Any failure while reading the surrogate propagates unchanged, and toModel is called only
        // on a complete surrogate.
        return surrogateSerializer.deserialize(decoder)
            .toModel()
    }

    override fun serialize(
        encoder: Encoder,
        value: EvidenceVariable.Characteristic.ParticipantEffective,
    ) {
        surrogateSerializer.serialize(
            encoder,
            EvidenceVariableCharacteristicParticipantEffectiveSurrogate.fromModel(value),
        )
    }
}
