/*
 * Maps TerminologyCapabilities.CodeSystem onto TerminologyCapabilitiesCodeSystemSurrogate for
 * kotlinx.serialization. Encoding runs from model to surrogate to output, and decoding runs from
 * input to surrogate to model.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.TerminologyCapabilities
import dev.ohs.fhir.model.r5.surrogates.TerminologyCapabilitiesCodeSystemSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TerminologyCapabilitiesCodeSystemSerializer :
    KSerializer<TerminologyCapabilities.CodeSystem> {
    /**
     * Internal visibility lets other code in the module use the surrogate's serializer directly;
     * it is created once, on first use.
     */
    internal val surrogateSerializer by lazy { TerminologyCapabilitiesCodeSystemSurrogate.serializer() }

    /**
     * Wraps the surrogate descriptor under the name "CodeSystem".
     */
    override val descriptor by lazy { SerialDescriptor("CodeSystem", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): TerminologyCapabilities.CodeSystem {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(
        encoder: Encoder,
        value: TerminologyCapabilities.CodeSystem,
    ) {
        surrogateSerializer.serialize(encoder, TerminologyCapabilitiesCodeSystemSurrogate.fromModel(value))
    }
}
