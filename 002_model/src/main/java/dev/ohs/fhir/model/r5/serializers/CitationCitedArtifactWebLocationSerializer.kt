/*
 * Serializes Citation.CitedArtifact.WebLocation through CitationCitedArtifactWebLocationSurrogate.
 * The model becomes a surrogate before encoding, and the decoded surrogate becomes a model again
 * after decoding.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactWebLocationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CitationCitedArtifactWebLocationSerializer :
  KSerializer<Citation.CitedArtifact.WebLocation> {
  /**
   * Deferred until first use; the default lazy guards initialization with a lock.
   */
  internal val surrogateSerializer: KSerializer<CitationCitedArtifactWebLocationSurrogate> by lazy {
    CitationCitedArtifactWebLocationSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    // Named "WebLocation", the nested class's simple name; !! throws NullPointerException if that
    // name is null.
    SerialDescriptor(
      Citation.CitedArtifact.WebLocation::class.simpleName!!,
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.WebLocation {
    // The surrogate is fully decoded before toModel constructs the result.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Citation.CitedArtifact.WebLocation) {
    surrogateSerializer.serialize(encoder, CitationCitedArtifactWebLocationSurrogate.fromModel(value))
  }
}
