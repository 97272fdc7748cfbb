/*
 * Encodes and decodes DeviceDefinition.Property.Value through
 * DeviceDefinitionPropertyValueSurrogate. Unlike DeviceDefinitionPropertySerializer, it does no
 * JSON reshaping and works with any format the surrogate's generated serializer supports.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.surrogates.DeviceDefinitionPropertyValueSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DeviceDefinitionPropertyValueSerializer : KSerializer<DeviceDefinition.Property.Value> {
    internal val surrogateSerializer: KSerializer<DeviceDefinitionPropertyValueSurrogate> by lazy {
        DeviceDefinitionPropertyValueSurrogate.serializer()
    }

    /**
     * Exposes the surrogate's layout under the serial name "Value".
     */
    override val descriptor by lazy { SerialDescriptor("Value", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): DeviceDefinition.Property.Value {
        val surrogate = surrogateSerializer.deserialize(decoder)
        return surrogate.toModel()
    }

    /**
     * fromModel runs before anything is written, so a conversion failure leaves the encoder
     * untouched.
     */
    override fun serialize(encoder: Encoder, value: DeviceDefinition.Property.Value) {
        val surrogate = DeviceDefinitionPropertyValueSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
