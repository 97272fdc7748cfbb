/*
 * Serializes DeviceDefinition.Material by round-tripping it through
 * DeviceDefinitionMaterialSurrogate. The surrogate's generated serializer does all the format
 * work, and this object only converts between model and surrogate on each side.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.surrogates.DeviceDefinitionMaterialSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DeviceDefinitionMaterialSerializer : KSerializer<DeviceDefinition.Material> {
    internal val surrogateSerializer: KSerializer<DeviceDefinitionMaterialSurrogate> by lazy {
        DeviceDefinitionMaterialSurrogate.serializer()
    }

    /**
     * Wraps the surrogate's descriptor under the serial name "Material", so the element layout
     * that formats see is exactly the surrogate's.
     */
    override val descriptor by lazy { SerialDescriptor("Material", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): DeviceDefinition.Material {
        val surrogate = surrogateSerializer.deserialize(decoder)
        return surrogate.toModel()
    }

    override fun serialize(encoder: Encoder, value: DeviceDefinition.Material) {
        val surrogate = DeviceDefinitionMaterialSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
