/*
 * Serializes Citation.CitedArtifact.Title by swapping it for CitationCitedArtifactTitleSurrogate
 * with fromModel on the way out and with toModel on the way in, with the surrogate's generated
 * serializer doing the encoding.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactTitleSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CitationCitedArtifactTitleSerializer : KSerializer<Citation.CitedArtifact.Title> {
  /**
   * Built on first access instead of at object initialization.
   */
  internal val surrogateSerializer: KSerializer<CitationCitedArtifactTitleSurrogate> by lazy {
    CitationCitedArtifactTitleSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    // Uses the serial name "Title", not the qualified Citation.CitedArtifact.Title.
    SerialDescriptor(Citation.CitedArtifact.Title::class.simpleName!!, surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.Title {
    // Conversion to the model runs only once decoding has finished.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Citation.CitedArtifact.Title) {
    surrogateSerializer.serialize(encoder, CitationCitedArtifactTitleSurrogate.fromModel(value))
  }
}
