/*
 * Maps DeviceDefinition.Packaging onto DeviceDefinitionPackagingSurrogate and lets that
 * surrogate's generated serializer read and write it, so this object holds no state beyond its two
 * lazily built values.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.surrogates.DeviceDefinitionPackagingSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DeviceDefinitionPackagingSerializer : KSerializer<DeviceDefinition.Packaging> {
    internal val surrogateSerializer: KSerializer<DeviceDefinitionPackagingSurrogate> by lazy {
        DeviceDefinitionPackagingSurrogate.serializer()
    }

    override val descriptor by lazy { SerialDescriptor("Packaging", surrogateSerializer.descriptor) }

    /**
     * A whole surrogate is read from the decoder before toModel builds the Packaging, so decoding
     * errors come from the surrogate serializer.
     */
    override fun deserialize(decoder: Decoder): DeviceDefinition.Packaging {
        val surrogate = surrogateSerializer.deserialize(decoder)
        return surrogate.toModel()
    }

    override fun serialize(encoder: Encoder, value: DeviceDefinition.Packaging) {
        val surrogate = DeviceDefinitionPackagingSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
