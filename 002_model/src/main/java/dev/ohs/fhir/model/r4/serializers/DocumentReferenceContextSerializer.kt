/*
 * Reads and writes DocumentReference.Context by passing it through its surrogate. The surrogate's
 * serializer handles the format, while fromModel and toModel map between the classes.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.DocumentReference
import dev.ohs.fhir.model.r4.surrogates.DocumentReferenceContextSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializes [DocumentReference.Context] through its surrogate. */
internal object DocumentReferenceContextSerializer : KSerializer<DocumentReference.Context> {

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Context", surrogateSerializer.descriptor)
  }

  /**
   * Decodes the whole surrogate first, so the model is built only after all of its fields are
   * read.
   */
  override fun deserialize(decoder: Decoder): DocumentReference.Context {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  /**
   * The model is converted before anything is written to the encoder.
   */
  override fun serialize(encoder: Encoder, value: DocumentReference.Context) {
    surrogateSerializer.serialize(encoder, DocumentReferenceContextSurrogate.fromModel(value))
  }

  internal val surrogateSerializer: KSerializer<DocumentReferenceContextSurrogate> by lazy {
    DocumentReferenceContextSurrogate.serializer()
  }
}
