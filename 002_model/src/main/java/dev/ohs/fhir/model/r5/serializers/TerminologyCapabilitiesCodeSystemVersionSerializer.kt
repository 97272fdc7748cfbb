/*
 * Handles TerminologyCapabilities.CodeSystem.Version for kotlinx.serialization by converting to
 * and from TerminologyCapabilitiesCodeSystemVersionSurrogate. The surrogate's generated serializer
 * does the actual encoding and decoding.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.TerminologyCapabilities
import dev.ohs.fhir.model.r5.surrogates.TerminologyCapabilitiesCodeSystemVersionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TerminologyCapabilitiesCodeSystemVersionSerializer :
    KSerializer<TerminologyCapabilities.CodeSystem.Version> {
    internal val surrogateSerializer by lazy {
        TerminologyCapabilitiesCodeSystemVersionSurrogate.serializer()
    }

    /**
     * Lazy, so nothing touches the surrogate serializer until a descriptor is requested; the
     * result carries the name "Version" and the surrogate's element list.
     */
    override val descriptor by lazy { SerialDescriptor("Version", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): TerminologyCapabilities.CodeSystem.Version {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(
        encoder: Encoder,
        value: TerminologyCapabilities.CodeSystem.Version,
    ) {
        // The conversion to a surrogate is finished before any output is written.
        surrogateSerializer.serialize(encoder, TerminologyCapabilitiesCodeSystemVersionSurrogate.fromModel(value))
    }
}
