/*
 * Serializes Evidence by converting it to EvidenceSurrogate with fromModel and back with toModel,
 * leaving the layout to the surrogate's generated serializer with no format check or JSON
 * restructuring.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Evidence
import dev.ohs.fhir.model.r4.surrogates.EvidenceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EvidenceSerializer : KSerializer<Evidence> {
    internal val surrogateSerializer: KSerializer<EvidenceSurrogate> by lazy {
        EvidenceSurrogate.serializer()
    }

    /**
     * Named after Evidence but built from the surrogate descriptor, so element indexes match what
     * the surrogate serializer reads and writes.
     */
    override val descriptor: SerialDescriptor by lazy {
        SerialDescriptor(
            Evidence::class.simpleName!!,
            surrogateSerializer.descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): Evidence {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: Evidence) {
        surrogateSerializer.serialize(encoder, EvidenceSurrogate.fromModel(value))
    }
}
