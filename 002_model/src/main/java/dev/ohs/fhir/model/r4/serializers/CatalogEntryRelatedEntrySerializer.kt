/*
 * Handles CatalogEntry.RelatedEntry by passing it through CatalogEntryRelatedEntrySurrogate, which
 * carries the actual field layout; this object only adds the model conversion at each end.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.CatalogEntry
import dev.ohs.fhir.model.r4.surrogates.CatalogEntryRelatedEntrySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CatalogEntryRelatedEntrySerializer : KSerializer<CatalogEntry.RelatedEntry> {
    internal val surrogateSerializer by lazy { CatalogEntryRelatedEntrySurrogate.serializer() }
    override val descriptor by lazy {
        // The descriptor is lazy as well, so reading it first forces the surrogate serializer to
        // be built; its name is "RelatedEntry" while its elements are the surrogate's.
        SerialDescriptor("RelatedEntry", surrogateSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): CatalogEntry.RelatedEntry {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: CatalogEntry.RelatedEntry) {
        return surrogateSerializer.serialize(encoder, CatalogEntryRelatedEntrySurrogate.fromModel(value))
    }
}
