/*
 * Converts a DocumentManifest to and from its surrogate, which holds the serial layout. Encoding
 * maps the model with fromModel before writing. Decoding reads a surrogate and then calls toModel.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.DocumentManifest
import dev.ohs.fhir.model.r4.surrogates.DocumentManifestSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializes [DocumentManifest] through its surrogate. */
internal object DocumentManifestSerializer : KSerializer<DocumentManifest> {

  /**
   * This is lazy so it never reads surrogateSerializer, which is declared below, before that
   * property is set during object initialization.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("DocumentManifest", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): DocumentManifest {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: DocumentManifest) {
    surrogateSerializer.serialize(encoder, DocumentManifestSurrogate.fromModel(value))
  }

  internal val surrogateSerializer: KSerializer<DocumentManifestSurrogate> by lazy {
    DocumentManifestSurrogate.serializer()
  }
}
