/*
 * Handles Citation.CitedArtifact.Version by delegating to CitationCitedArtifactVersionSurrogate's
 * generated serializer. fromModel and toModel bridge between the model and the surrogate in each
 * direction.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactVersionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CitationCitedArtifactVersionSerializer :
  KSerializer<Citation.CitedArtifact.Version> {
  /**
   * Lazily created, and also pulled in the first time descriptor is read.
   */
  internal val surrogateSerializer: KSerializer<CitationCitedArtifactVersionSurrogate> by lazy {
    CitationCitedArtifactVersionSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    // The descriptor carries the serial name "Version" together with the surrogate's element
    // structure.
    SerialDescriptor(
      Citation.CitedArtifact.Version::class.simpleName!!,
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.Version {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Citation.CitedArtifact.Version) {
    // The surrogate is built before anything is written to the encoder.
    surrogateSerializer.serialize(encoder, CitationCitedArtifactVersionSurrogate.fromModel(value))
  }
}
