/*
 * Encodes and decodes CatalogEntry by way of CatalogEntrySurrogate: fromModel converts the model
 * before writing, and toModel rebuilds it after reading.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.CatalogEntry
import dev.ohs.fhir.model.r4.surrogates.CatalogEntrySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CatalogEntrySerializer : KSerializer<CatalogEntry> {
    internal val surrogateSerializer by lazy { CatalogEntrySurrogate.serializer() }
    override val descriptor by lazy {
        SerialDescriptor(
            "CatalogEntry",
            surrogateSerializer.descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): CatalogEntry {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    /**
     * The model is converted in full before anything is written, so a failure in fromModel leaves
     * the encoder untouched.
     */
    override fun serialize(encoder: Encoder, value: CatalogEntry) {
        return surrogateSerializer.serialize(encoder, CatalogEntrySurrogate.fromModel(value))
    }
}
