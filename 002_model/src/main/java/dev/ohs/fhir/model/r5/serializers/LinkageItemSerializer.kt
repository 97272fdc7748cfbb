/*
 * Serializes Linkage.Item by delegating to its surrogate's generated serializer. It converts with
 * fromModel before encoding and with toModel after decoding, so the encoded layout is exactly the
 * surrogate's.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Linkage
import dev.ohs.fhir.model.r5.surrogates.LinkageItemSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * `Linkage.Item` custom serializer. Handles mapping the model Linkage.Item to the surrogate.
 */
public object LinkageItemSerializer : KSerializer<Linkage.Item> {
  internal val surrogateSerializer by lazy { LinkageItemSurrogate.serializer() }
  /**
   * The surrogate's descriptor is reused under the name "Item"; because it is lazy, it is built on
   * first access.
   */
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Item", surrogateSerializer.descriptor) }
  public override fun deserialize(decoder: Decoder): Linkage.Item =
    surrogateSerializer.deserialize(decoder).toModel()

  public override fun serialize(encoder: Encoder, value: Linkage.Item) =
    surrogateSerializer.serialize(encoder, LinkageItemSurrogate.fromModel(value))
}
