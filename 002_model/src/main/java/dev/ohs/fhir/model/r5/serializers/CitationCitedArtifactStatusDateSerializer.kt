/*
 * Converts Citation.CitedArtifact.StatusDate to and from CitationCitedArtifactStatusDateSurrogate
 * around the surrogate's generated serializer. The model is never encoded directly.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactStatusDateSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CitationCitedArtifactStatusDateSerializer :
  KSerializer<Citation.CitedArtifact.StatusDate> {
  /**
   * Lazy, so this serializer is created only when it is first needed.
   */
  internal val surrogateSerializer: KSerializer<CitationCitedArtifactStatusDateSurrogate> by lazy {
    CitationCitedArtifactStatusDateSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    // Serial name "StatusDate" wrapped around the surrogate's layout. The first read of this
    // descriptor triggers the surrogateSerializer initialization.
    SerialDescriptor(
      Citation.CitedArtifact.StatusDate::class.simpleName!!,
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.StatusDate {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Citation.CitedArtifact.StatusDate) {
    // If fromModel throws, the encoder has received nothing.
    surrogateSerializer.serialize(encoder, CitationCitedArtifactStatusDateSurrogate.fromModel(value))
  }
}
