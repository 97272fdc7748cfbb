/*
 * Converts Citation.CitedArtifact.Contributorship.Entry.ContributionInstance to and from its
 * serialized form through CitationCitedArtifactContributorshipEntryContributionInstanceSurrogate.
 * Writing goes model, then fromModel, then the surrogate serializer. Reading goes the surrogate
 * serializer, then toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactContributorshipEntryContributionInstanceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CitationCitedArtifactContributorshipEntryContributionInstanceSerializer : KSerializer<Citation.CitedArtifact.Contributorship.Entry.ContributionInstance> {
  internal val surrogateSerializer by lazy {
    CitationCitedArtifactContributorshipEntryContributionInstanceSurrogate.serializer()
  }

  /**
   * The descriptor is renamed ContributionInstance but keeps the surrogate's fields, so schema
   * consumers see the surrogate's layout.
   */
  override val descriptor by lazy {
    SerialDescriptor("ContributionInstance", surrogateSerializer.descriptor)
  }

  /**
   * Whatever format the decoder carries is used directly, because no JSON-specific step is taken
   * here.
   */
  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.Contributorship.Entry.ContributionInstance {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: Citation.CitedArtifact.Contributorship.Entry.ContributionInstance) {
    val surrogate = CitationCitedArtifactContributorshipEntryContributionInstanceSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
