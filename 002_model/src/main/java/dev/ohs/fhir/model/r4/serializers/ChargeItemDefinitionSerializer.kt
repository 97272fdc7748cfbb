/*
 * Top-level serializer for ChargeItemDefinition: it hands the value to
 * ChargeItemDefinitionSurrogate for the actual field layout and only performs the
 * model-to-surrogate and surrogate-to-model conversions around that call.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ChargeItemDefinition
import dev.ohs.fhir.model.r4.surrogates.ChargeItemDefinitionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ChargeItemDefinitionSerializer : KSerializer<ChargeItemDefinition> {
    internal val surrogateSerializer by lazy { ChargeItemDefinitionSurrogate.serializer() }
    override val descriptor by lazy {
        SerialDescriptor(
            "ChargeItemDefinition",
            surrogateSerializer.descriptor,
        )
    }

    /**
     * Returns a new model built by toModel from the decoded surrogate; a failure in either step
     * ends decoding with that exception.
     */
    override fun deserialize(decoder: Decoder): ChargeItemDefinition {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: ChargeItemDefinition) {
        return surrogateSerializer.serialize(encoder, ChargeItemDefinitionSurrogate.fromModel(value))
    }
}
