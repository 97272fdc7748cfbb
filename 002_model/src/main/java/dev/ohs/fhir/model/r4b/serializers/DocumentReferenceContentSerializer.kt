/*
 * Routes DocumentReference.Content through DocumentReferenceContentSurrogate: values are converted
 * to the surrogate before encoding and rebuilt from it after decoding.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.DocumentReference
import dev.ohs.fhir.model.r4b.surrogates.DocumentReferenceContentSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DocumentReferenceContentSerializer : KSerializer<DocumentReference.Content> {
  /**
   * Lazy, so the generated surrogate serializer is fetched on first use rather than when this
   * object initialises.
   */
  internal val surrogateSerializer: KSerializer<DocumentReferenceContentSurrogate> by lazy {
    DocumentReferenceContentSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "Content",
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: DocumentReference.Content) {
    // fromModel runs before the encoder is called, so nothing is written until conversion
    // succeeds.
    return surrogateSerializer.serialize(encoder, DocumentReferenceContentSurrogate.fromModel(value))
  }
}
