/*
 * Converts ChargeItemDefinition.PropertyGroup to and from the wire through its surrogate: writing
 * turns the group into ChargeItemDefinitionPropertyGroupSurrogate with fromModel, and reading
 * decodes that surrogate and calls toModel on it.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ChargeItemDefinition
import dev.ohs.fhir.model.r4.surrogates.ChargeItemDefinitionPropertyGroupSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ChargeItemDefinitionPropertyGroupSerializer : KSerializer<ChargeItemDefinition.PropertyGroup> {
    internal val surrogateSerializer by lazy { ChargeItemDefinitionPropertyGroupSurrogate.serializer() }
    /**
     * Serial name "PropertyGroup" over the surrogate's elements; as with surrogateSerializer,
     * nothing is built until the first read.
     */
    override val descriptor by lazy {
        SerialDescriptor(
            "PropertyGroup",
            surrogateSerializer.descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): ChargeItemDefinition.PropertyGroup {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: ChargeItemDefinition.PropertyGroup) {
        return surrogateSerializer.serialize(encoder, ChargeItemDefinitionPropertyGroupSurrogate.fromModel(value))
    }
}
