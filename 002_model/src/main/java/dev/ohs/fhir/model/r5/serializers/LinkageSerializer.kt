/*
 * Serializes the Linkage resource through its surrogate: it either decodes the surrogate and calls
 * toModel, or calls fromModel and encodes the surrogate. Any format works, since nothing here
 * casts to a JSON decoder or encoder.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Linkage
import dev.ohs.fhir.model.r5.surrogates.LinkageSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * `Linkage` custom serializer. Handles mapping the model Linkage to the surrogate.
 */
public object LinkageSerializer : KSerializer<Linkage> {
  internal val surrogateSerializer by lazy { LinkageSurrogate.serializer() }
  /**
   * The surrogate descriptor under the serial name "Linkage".
   */
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Linkage", surrogateSerializer.descriptor) }
  public override fun deserialize(decoder: Decoder): Linkage =
    surrogateSerializer.deserialize(decoder).toModel()

  public override fun serialize(encoder: Encoder, value: Linkage) =
    surrogateSerializer.serialize(encoder, LinkageSurrogate.fromModel(value))
}
