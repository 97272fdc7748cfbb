/*
 * Converts Citation.CitedArtifact.Contributorship.Entry to and from its serialized form through
 * CitationCitedArtifactContributorshipEntrySurrogate. One lazily created surrogate serializer does
 * the encoding and the decoding. fromModel and toModel map between the model and the surrogate.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactContributorshipEntrySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CitationCitedArtifactContributorshipEntrySerializer : KSerializer<Citation.CitedArtifact.Contributorship.Entry> {
  internal val surrogateSerializer by lazy {
    CitationCitedArtifactContributorshipEntrySurrogate.serializer()
  }

  /**
   * The descriptor carries the serial name Entry over the surrogate's structure.
   */
  override val descriptor by lazy {
    SerialDescriptor("Entry", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.Contributorship.Entry {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: Citation.CitedArtifact.Contributorship.Entry) {
    val surrogate = CitationCitedArtifactContributorshipEntrySurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
