/*
 * Serializes Citation.CitedArtifact.RelatesTo through CitationCitedArtifactRelatesToSurrogate.
 * Encoding converts the model with fromModel, and decoding reads the surrogate and calls toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactRelatesToSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CitationCitedArtifactRelatesToSerializer :
  KSerializer<Citation.CitedArtifact.RelatesTo> {
  /**
   * Initialized once on first use; Kotlin's default lazy is synchronized across threads.
   */
  internal val surrogateSerializer: KSerializer<CitationCitedArtifactRelatesToSurrogate> by lazy {
    CitationCitedArtifactRelatesToSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    // The descriptor is named "RelatesTo" but otherwise mirrors the surrogate's, so the encoded
    // shape is the surrogate's.
    SerialDescriptor(
      Citation.CitedArtifact.RelatesTo::class.simpleName!!,
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.RelatesTo {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Citation.CitedArtifact.RelatesTo) {
    // The conversion happens as an argument before serialize runs, so the encoder sees only
    // surrogate data.
    surrogateSerializer.serialize(encoder, CitationCitedArtifactRelatesToSurrogate.fromModel(value))
  }
}
