/*
 * Encodes and decodes DocumentReference by way of DocumentReferenceSurrogate, whose generated
 * serializer does the actual reading and writing.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.DocumentReference
import dev.ohs.fhir.model.r4b.surrogates.DocumentReferenceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DocumentReferenceSerializer : KSerializer<DocumentReference> {
  /**
   * Shared by serialize, deserialize and descriptor; the lazy delegate creates it once, on first
   * access.
   */
  internal val surrogateSerializer: KSerializer<DocumentReferenceSurrogate> by lazy {
    DocumentReferenceSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "DocumentReference",
      surrogateSerializer.descriptor,
    )
  }

  /**
   * Two steps: decode the surrogate, then convert it with toModel.
   */
  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: DocumentReference) {
    return surrogateSerializer.serialize(encoder, DocumentReferenceSurrogate.fromModel(value))
  }
}
