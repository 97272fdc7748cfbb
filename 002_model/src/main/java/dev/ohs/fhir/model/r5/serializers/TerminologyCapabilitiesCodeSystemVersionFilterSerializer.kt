/*
 * Serializes the nested type TerminologyCapabilities.CodeSystem.Version.Filter by delegating to
 * TerminologyCapabilitiesCodeSystemVersionFilterSurrogate. Outgoing values pass through fromModel
 * before they are encoded, and incoming data is decoded as a surrogate and turned back into the
 * model with toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.TerminologyCapabilities
import dev.ohs.fhir.model.r5.surrogates.TerminologyCapabilitiesCodeSystemVersionFilterSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TerminologyCapabilitiesCodeSystemVersionFilterSerializer :
    KSerializer<TerminologyCapabilities.CodeSystem.Version.Filter> {
    internal val surrogateSerializer by lazy {
        TerminologyCapabilitiesCodeSystemVersionFilterSurrogate.serializer()
    }

    /**
     * The serial name is only the short name "Filter", not the full nested path; the elements are
     * still those of the surrogate.
     */
    override val descriptor by lazy { SerialDescriptor("Filter", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): TerminologyCapabilities.CodeSystem.Version.Filter {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(
        encoder: Encoder,
        value: TerminologyCapabilities.CodeSystem.Version.Filter,
    ) {
        surrogateSerializer.serialize(encoder, TerminologyCapabilitiesCodeSystemVersionFilterSurrogate.fromModel(value))
    }
}
