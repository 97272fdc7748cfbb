/*
 * Serializes Citation.CitedArtifact by converting it to and from CitationCitedArtifactSurrogate
 * and delegating all format work to that surrogate's generated serializer.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CitationCitedArtifactSerializer : KSerializer<Citation.CitedArtifact> {
  /**
   * Deferred until first access.
   */
  internal val surrogateSerializer: KSerializer<CitationCitedArtifactSurrogate> by lazy {
    CitationCitedArtifactSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    // Renames the surrogate descriptor to "CitedArtifact", the simple name of the nested model
    // class.
    SerialDescriptor(Citation.CitedArtifact::class.simpleName!!, surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact {
    // Decodes the whole surrogate first, then builds the model with toModel.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Citation.CitedArtifact) {
    surrogateSerializer.serialize(encoder, CitationCitedArtifactSurrogate.fromModel(value))
  }
}
