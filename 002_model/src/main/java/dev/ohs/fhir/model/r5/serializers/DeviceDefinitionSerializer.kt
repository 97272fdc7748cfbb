/*
 * Top-level serializer for DeviceDefinition. It converts the resource to DeviceDefinitionSurrogate
 * with fromModel before writing and back with toModel after reading, leaving the format details to
 * the surrogate's generated serializer.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.surrogates.DeviceDefinitionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DeviceDefinitionSerializer : KSerializer<DeviceDefinition> {

    internal val surrogateSerializer: KSerializer<DeviceDefinitionSurrogate> by lazy {
        DeviceDefinitionSurrogate.serializer()
    }

    /**
     * Keeps the surrogate's element layout but names it "DeviceDefinition", which is the name
     * formats see for this type.
     */
    override val descriptor by lazy {
        SerialDescriptor("DeviceDefinition", surrogateSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): DeviceDefinition {
        val surrogate = surrogateSerializer.deserialize(decoder)
        return surrogate.toModel()
    }

    override fun serialize(encoder: Encoder, value: DeviceDefinition) {
        val surrogate = DeviceDefinitionSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
