/*
 * Serializes TerminologyCapabilities.Expansion.Parameter through
 * TerminologyCapabilitiesExpansionParameterSurrogate, using fromModel when encoding and toModel
 * when decoding. Any format driven by kotlinx.serialization therefore sees only the surrogate's
 * shape.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.TerminologyCapabilities
import dev.ohs.fhir.model.r5.surrogates.TerminologyCapabilitiesExpansionParameterSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TerminologyCapabilitiesExpansionParameterSerializer :
    KSerializer<TerminologyCapabilities.Expansion.Parameter> {
    /**
     * The surrogate's generated serializer, created on first access and shared by both directions
     * and by the descriptor below.
     */
    internal val surrogateSerializer by lazy {
        TerminologyCapabilitiesExpansionParameterSurrogate.serializer()
    }

    /**
     * Renames the surrogate's descriptor to "Parameter".
     */
    override val descriptor by lazy { SerialDescriptor("Parameter", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): TerminologyCapabilities.Expansion.Parameter {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(
        encoder: Encoder,
        value: TerminologyCapabilities.Expansion.Parameter,
    ) {
        surrogateSerializer.serialize(encoder, TerminologyCapabilitiesExpansionParameterSurrogate.fromModel(value))
    }
}
