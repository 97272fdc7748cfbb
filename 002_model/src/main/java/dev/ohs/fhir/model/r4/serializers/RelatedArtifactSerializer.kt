/*
 * Serializes RelatedArtifact as its RelatedArtifactSurrogate: values are mapped with fromModel
 * before encoding and with toModel after decoding, and the descriptor presents the surrogate's
 * structure under the name RelatedArtifact.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.RelatedArtifact
import dev.ohs.fhir.model.r4.surrogates.RelatedArtifactSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Related artifacts such as additional documentation, justification, or bibliographic references.
*
* [Related Artifact](https://hl7.org/fhir/R4/relatedartifact.html)
*/
object RelatedArtifactSerializer : KSerializer<RelatedArtifact> {
  /**
   * The first access to descriptor also triggers this lazy initialization, because the descriptor
   * is derived from the surrogate serializer's own descriptor.
   */
  internal val surrogateSerializer by lazy { RelatedArtifactSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("RelatedArtifact", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): RelatedArtifact =
    surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: RelatedArtifact) =
    surrogateSerializer.serialize(encoder, RelatedArtifactSurrogate.fromModel(value))
}
