/*
 * Encodes and decodes Citation.CitedArtifact.Part indirectly through
 * CitationCitedArtifactPartSurrogate. Writing converts the model with fromModel and hands the
 * result to the surrogate's generated serializer, while reading decodes a surrogate and turns it
 * back with toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactPartSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CitationCitedArtifactPartSerializer : KSerializer<Citation.CitedArtifact.Part> {
  /**
   * Created on first access rather than when the object is initialized.
   */
  internal val surrogateSerializer: KSerializer<CitationCitedArtifactPartSurrogate> by lazy {
    CitationCitedArtifactPartSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    // Keeps the surrogate's element layout but takes the serial name "Part", the nested class's
    // simple name without its outer classes.
    SerialDescriptor(Citation.CitedArtifact.Part::class.simpleName!!, surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.Part {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Citation.CitedArtifact.Part) {
    surrogateSerializer.serialize(encoder, CitationCitedArtifactPartSurrogate.fromModel(value))
  }
}
