/*
 * Serializes DocumentReference.Context by delegating to the generated serializer of its surrogate,
 * with a conversion on each side of the call.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.DocumentReference
import dev.ohs.fhir.model.r4b.surrogates.DocumentReferenceContextSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DocumentReferenceContextSerializer : KSerializer<DocumentReference.Context> {
  internal val surrogateSerializer: KSerializer<DocumentReferenceContextSurrogate> by lazy {
    DocumentReferenceContextSurrogate.serializer()
  }

  /**
   * Only the name differs from the surrogate's descriptor: it becomes "Context" while the element
   * list stays the surrogate's.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "Context",
      surrogateSerializer.descriptor,
    )
  }

  /**
   * The result is whatever toModel returns for the decoded surrogate.
   */
  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: DocumentReference.Context) {
    return surrogateSerializer.serialize(encoder, DocumentReferenceContextSurrogate.fromModel(value))
  }
}
