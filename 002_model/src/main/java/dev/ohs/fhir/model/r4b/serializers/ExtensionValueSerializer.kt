/*
 * Converts an extension value to and from its serialized form through a surrogate. It calls
 * fromModel before encoding and toModel after decoding, with the surrogate's generated serializer
 * doing the reading and writing.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.surrogates.ExtensionValueSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExtensionValueSerializer : KSerializer<Extension.Value> {
    internal val surrogateSerializer by lazy { ExtensionValueSurrogate.serializer() }

    /**
     * Wraps the surrogate's descriptor under the serial name "Value", the same name the
     * supporting-info value serializer uses.
     */
    override val descriptor by lazy {
        SerialDescriptor("Value", surrogateSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): Extension.Value {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: Extension.Value) {
        val surrogate = ExtensionValueSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
