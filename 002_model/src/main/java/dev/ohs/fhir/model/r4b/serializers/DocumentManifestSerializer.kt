/*
 * Maps DocumentManifest to and from a surrogate, and the surrogate's generated serializer then
 * reads or writes it.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.DocumentManifest
import dev.ohs.fhir.model.r4b.surrogates.DocumentManifestSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DocumentManifestSerializer : KSerializer<DocumentManifest> {
  internal val surrogateSerializer: KSerializer<DocumentManifestSurrogate> by lazy {
    DocumentManifestSurrogate.serializer()
  }

  /**
   * Keeps the surrogate's element layout but reports the serial name "DocumentManifest", so
   * formats see the model name rather than the surrogate's.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "DocumentManifest",
      surrogateSerializer.descriptor,
    )
  }

  /**
   * Decodes a surrogate first, then builds the model from it with toModel.
   */
  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: DocumentManifest) {
    return surrogateSerializer.serialize(encoder, DocumentManifestSurrogate.fromModel(value))
  }
}
