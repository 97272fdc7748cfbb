/*
 * Converts Citation.CitedArtifact.Abstract to and from its serialized form through
 * CitationCitedArtifactAbstractSurrogate. serialize maps the model with fromModel and delegates to
 * the surrogate's serializer, and deserialize reverses this with toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.surrogates.CitationCitedArtifactAbstractSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CitationCitedArtifactAbstractSerializer : KSerializer<Citation.CitedArtifact.Abstract> {
  /**
   * Created on first access by lazy, and shared by descriptor, serialize and deserialize.
   */
  internal val surrogateSerializer by lazy {
    CitationCitedArtifactAbstractSurrogate.serializer()
  }

  /**
   * The serial name becomes Abstract while the fields stay those of the surrogate.
   */
  override val descriptor by lazy {
    SerialDescriptor("Abstract", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Citation.CitedArtifact.Abstract {
    val surrogate = surrogateSerializer.deserialize(decoder)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: Citation.CitedArtifact.Abstract) {
    val surrogate = CitationCitedArtifactAbstractSurrogate.fromModel(value)
    surrogateSerializer.serialize(encoder, surrogate)
  }
}
