/*
 * Hooks DocumentReference into kotlinx serialization by handing all encoding and decoding to
 * DocumentReferenceSurrogate's generated serializer, and converts between the two types around
 * each call.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.DocumentReference
import dev.ohs.fhir.model.r4.surrogates.DocumentReferenceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializes [DocumentReference] through its surrogate. */
internal object DocumentReferenceSerializer : KSerializer<DocumentReference> {

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("DocumentReference", surrogateSerializer.descriptor)
  }

  /**
   * A round trip keeps its data only if fromModel and toModel undo each other, because this
   * serializer adds no logic of its own.
   */
  override fun deserialize(decoder: Decoder): DocumentReference {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: DocumentReference) {
    surrogateSerializer.serialize(encoder, DocumentReferenceSurrogate.fromModel(value))
  }

  internal val surrogateSerializer: KSerializer<DocumentReferenceSurrogate> by lazy {
    DocumentReferenceSurrogate.serializer()
  }
}
