/*
 * Maps Citation.CitedArtifact.PublicationForm to and from
 * CitationCitedArtifactPublicationFormSurrogate and lets that surrogate's generated serializer
 * handle the actual encoding and decoding.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactPublicationFormSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CitationCitedArtifactPublicationFormSerializer :
  KSerializer<Citation.CitedArtifact.PublicationForm> {
  internal val surrogateSerializer: KSerializer<CitationCitedArtifactPublicationFormSurrogate> by
    lazy {
      CitationCitedArtifactPublicationFormSurrogate.serializer()
    }

  /**
   * Serial name "PublicationForm" with the surrogate's structure. Reading this descriptor also
   * forces the lazy surrogateSerializer above to initialize.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      Citation.CitedArtifact.PublicationForm::class.simpleName!!,
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.PublicationForm {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: Citation.CitedArtifact.PublicationForm,
  ) {
    // fromModel is evaluated before the encoder is touched, so if conversion throws, nothing has
    // been written.
    surrogateSerializer.serialize(
      encoder,
      CitationCitedArtifactPublicationFormSurrogate.fromModel(value),
    )
  }
}
