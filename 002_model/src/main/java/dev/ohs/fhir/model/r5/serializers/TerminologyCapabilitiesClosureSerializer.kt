/*
 * Serializes TerminologyCapabilities.Closure through TerminologyCapabilitiesClosureSurrogate. The
 * object holds no state except two lazily built values: the surrogate serializer and a descriptor
 * made from it.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.TerminologyCapabilities
import dev.ohs.fhir.model.r5.surrogates.TerminologyCapabilitiesClosureSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TerminologyCapabilitiesClosureSerializer : KSerializer<TerminologyCapabilities.Closure> {
    internal val surrogateSerializer by lazy { TerminologyCapabilitiesClosureSurrogate.serializer() }

    /**
     * Formats see the name "Closure" but the surrogate's elements, so the surrogate class decides
     * the field names and their order.
     */
    override val descriptor by lazy { SerialDescriptor("Closure", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): TerminologyCapabilities.Closure {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: TerminologyCapabilities.Closure) {
        surrogateSerializer.serialize(encoder, TerminologyCapabilitiesClosureSurrogate.fromModel(value))
    }
}
