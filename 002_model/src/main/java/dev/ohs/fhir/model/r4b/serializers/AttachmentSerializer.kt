/*
 * Serializes Attachment through AttachmentSurrogate in both directions, building the model with
 * toModel after decoding and the surrogate with fromModel before encoding. It works with any
 * encoder or decoder that the surrogate serializer accepts.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.surrogates.AttachmentSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AttachmentSerializer : KSerializer<Attachment> {
  internal val surrogateSerializer: KSerializer<AttachmentSurrogate> by lazy {
    AttachmentSurrogate.serializer()
  }

  /**
   * Has the same elements as the surrogate descriptor, renamed to Attachment, and is computed once
   * on first access.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      serialName = "Attachment",
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Attachment {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Attachment) {
    surrogateSerializer.serialize(encoder, AttachmentSurrogate.fromModel(value))
  }
}
