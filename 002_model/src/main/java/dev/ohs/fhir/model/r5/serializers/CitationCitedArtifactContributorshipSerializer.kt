/*
 * Converts Citation.CitedArtifact.Contributorship to and from its serialized form through
 * CitationCitedArtifactContributorshipSurrogate. serialize maps the model with fromModel before
 * encoding, and deserialize decodes a surrogate and then maps it back with toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactContributorshipSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CitationCitedArtifactContributorshipSerializer : KSerializer<Citation.CitedArtifact.Contributorship> {
  internal val surrogateSerializer by lazy {
    CitationCitedArtifactContributorshipSurrogate.serializer()
  }

  /**
   * The descriptor takes the serial name Contributorship and the surrogate's element layout.
   */
  override val descriptor by lazy {
    SerialDescriptor("Contributorship", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.Contributorship {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: Citation.CitedArtifact.Contributorship) {
    val surrogate = CitationCitedArtifactContributorshipSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
