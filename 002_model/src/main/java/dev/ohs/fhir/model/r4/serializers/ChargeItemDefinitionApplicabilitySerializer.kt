/*
 * Serializes ChargeItemDefinition.Applicability through
 * ChargeItemDefinitionApplicabilitySurrogate. The two methods mirror each other, one calling
 * fromModel before writing and the other toModel after reading, and both share a single surrogate
 * serializer built once on demand.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ChargeItemDefinition
import dev.ohs.fhir.model.r4.surrogates.ChargeItemDefinitionApplicabilitySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ChargeItemDefinitionApplicabilitySerializer : KSerializer<ChargeItemDefinition.Applicability> {
    internal val surrogateSerializer by lazy { ChargeItemDefinitionApplicabilitySurrogate.serializer() }
    override val descriptor by lazy {
        // Wrapping the surrogate descriptor under the name "Applicability" lets formats see this
        // serial name while reusing every element of the surrogate.
        SerialDescriptor(
            "Applicability",
            surrogateSerializer.descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): ChargeItemDefinition.Applicability {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: ChargeItemDefinition.Applicability) {
        return surrogateSerializer.serialize(encoder, ChargeItemDefinitionApplicabilitySurrogate.fromModel(value))
    }
}
