/*
 * Converts Citation.CitedArtifact.Classification to and from its serialized form through
 * CitationCitedArtifactClassificationSurrogate. serialize calls fromModel and passes the surrogate
 * to its serializer. deserialize reads the surrogate with the same serializer and returns toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactClassificationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CitationCitedArtifactClassificationSerializer : KSerializer<Citation.CitedArtifact.Classification> {
  internal val surrogateSerializer by lazy {
    CitationCitedArtifactClassificationSurrogate.serializer()
  }

  /**
   * The descriptor reuses the surrogate's structure under the serial name Classification.
   */
  override val descriptor by lazy {
    SerialDescriptor("Classification", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.Classification {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: Citation.CitedArtifact.Classification) {
    val surrogate = CitationCitedArtifactClassificationSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
