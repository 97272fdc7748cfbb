/*
 * Converts Citation.CitedArtifact.Contributorship.Summary to and from its serialized form through
 * CitationCitedArtifactContributorshipSummarySurrogate. Both directions go through the one lazily
 * created surrogate serializer, with fromModel on the way out and toModel on the way in.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactContributorshipSummarySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CitationCitedArtifactContributorshipSummarySerializer : KSerializer<Citation.CitedArtifact.Contributorship.Summary> {
  internal val surrogateSerializer by lazy {
    CitationCitedArtifactContributorshipSummarySurrogate.serializer()
  }

  /**
   * The descriptor is named Summary and mirrors the surrogate's descriptor.
   */
  override val descriptor by lazy {
    SerialDescriptor("Summary", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.Contributorship.Summary {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: Citation.CitedArtifact.Contributorship.Summary) {
    val surrogate = CitationCitedArtifactContributorshipSummarySurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
