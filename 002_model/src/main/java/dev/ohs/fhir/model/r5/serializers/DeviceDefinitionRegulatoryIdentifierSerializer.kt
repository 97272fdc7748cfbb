/*
 * Serializes DeviceDefinition.RegulatoryIdentifier by converting it to and from
 * DeviceDefinitionRegulatoryIdentifierSurrogate. The actual reading and writing are delegated to
 * that surrogate's generated serializer.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.surrogates.DeviceDefinitionRegulatoryIdentifierSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DeviceDefinitionRegulatoryIdentifierSerializer :
    KSerializer<DeviceDefinition.RegulatoryIdentifier> {
    /**
     * Built on first use; the descriptor below depends on it, so reading the descriptor also
     * creates this serializer.
     */
    internal val surrogateSerializer: KSerializer<DeviceDefinitionRegulatoryIdentifierSurrogate> by
        lazy {
            DeviceDefinitionRegulatoryIdentifierSurrogate.serializer()
        }

    override val descriptor by lazy { SerialDescriptor("RegulatoryIdentifier", surrogateSerializer.descriptor) }

    /**
     * Decoding and conversion run in that order: the surrogate is fully read before toModel builds
     * the model.
     */
    override fun deserialize(decoder: Decoder): DeviceDefinition.RegulatoryIdentifier {
        val surrogate = surrogateSerializer.deserialize(decoder)
        return surrogate.toModel()
    }

    override fun serialize(
        encoder: Encoder,
        value: DeviceDefinition.RegulatoryIdentifier
    ) {
        val surrogate = DeviceDefinitionRegulatoryIdentifierSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
