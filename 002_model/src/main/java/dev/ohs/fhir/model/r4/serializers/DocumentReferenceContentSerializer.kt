/*
 * Adapts DocumentReference.Content to kotlinx serialization by handing every format detail to the
 * generated serializer of its surrogate type, and converts between the two classes on each call.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.DocumentReference
import dev.ohs.fhir.model.r4.surrogates.DocumentReferenceContentSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializes [DocumentReference.Content] through its surrogate. */
internal object DocumentReferenceContentSerializer : KSerializer<DocumentReference.Content> {

  /**
   * Keeps the surrogate's element structure but reports the name Content. It is lazy so that the
   * surrogate serializer exists first.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Content", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): DocumentReference.Content {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: DocumentReference.Content) {
    surrogateSerializer.serialize(encoder, DocumentReferenceContentSurrogate.fromModel(value))
  }

  /**
   * Created on first use and then reused by the descriptor, deserialize and serialize.
   */
  internal val surrogateSerializer: KSerializer<DocumentReferenceContentSurrogate> by lazy {
    DocumentReferenceContentSurrogate.serializer()
  }
}
