/*
 * Serializes Citation.CitedArtifact.PublicationForm.PublishedIn by delegating to the generated
 * serializer of CitationCitedArtifactPublicationFormPublishedInSurrogate. Each direction converts
 * between model and surrogate with fromModel and toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactPublicationFormPublishedInSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CitationCitedArtifactPublicationFormPublishedInSerializer :
  KSerializer<Citation.CitedArtifact.PublicationForm.PublishedIn> {
  /**
   * Lazy, so the surrogate's serializer is built only when this object is first used.
   */
  internal val surrogateSerializer:
    KSerializer<CitationCitedArtifactPublicationFormPublishedInSurrogate> by lazy {
    CitationCitedArtifactPublicationFormPublishedInSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    // Serial name becomes "PublishedIn". The !! would throw NullPointerException only if
    // simpleName came back null.
    SerialDescriptor(
      Citation.CitedArtifact.PublicationForm.PublishedIn::class.simpleName!!,
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.PublicationForm.PublishedIn {
    // toModel runs only after the surrogate has been fully decoded, so decoding errors surface
    // first.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: Citation.CitedArtifact.PublicationForm.PublishedIn,
  ) {
    surrogateSerializer.serialize(
      encoder,
      CitationCitedArtifactPublicationFormPublishedInSurrogate.fromModel(value),
    )
  }
}
