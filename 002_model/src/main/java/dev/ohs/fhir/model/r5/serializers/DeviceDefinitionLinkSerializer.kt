/*
 * Converts DeviceDefinition.Link to and from its serialized form through
 * DeviceDefinitionLinkSurrogate. Writing maps the model with fromModel and hands the result to the
 * surrogate's generated serializer. Reading runs that serializer and maps the result back with
 * toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.surrogates.DeviceDefinitionLinkSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DeviceDefinitionLinkSerializer : KSerializer<DeviceDefinition.Link> {
    /**
     * Created lazily, so serializer() is first called on the first encode, decode or descriptor
     * access.
     */
    internal val surrogateSerializer: KSerializer<DeviceDefinitionLinkSurrogate> by lazy {
        DeviceDefinitionLinkSurrogate.serializer()
    }

    override val descriptor by lazy { SerialDescriptor("Link", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): DeviceDefinition.Link {
        val surrogate = surrogateSerializer.deserialize(decoder)
        return surrogate.toModel()
    }

    override fun serialize(encoder: Encoder, value: DeviceDefinition.Link) {
        val surrogate = DeviceDefinitionLinkSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
