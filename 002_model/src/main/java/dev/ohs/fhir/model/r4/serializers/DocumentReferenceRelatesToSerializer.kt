/*
 * Serializes DocumentReference.RelatesTo by routing it through the surrogate class. Decode and
 * encode mirror each other: each wraps one surrogate conversion around a call to the surrogate's
 * serializer.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.DocumentReference
import dev.ohs.fhir.model.r4.surrogates.DocumentReferenceRelatesToSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializes [DocumentReference.RelatesTo] through its surrogate. */
internal object DocumentReferenceRelatesToSerializer : KSerializer<DocumentReference.RelatesTo> {

  /**
   * Reports the serial name RelatesTo over the surrogate's structure. It is built lazily because
   * surrogateSerializer is declared after it in this object.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("RelatesTo", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): DocumentReference.RelatesTo {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: DocumentReference.RelatesTo) {
    surrogateSerializer.serialize(encoder, DocumentReferenceRelatesToSurrogate.fromModel(value))
  }

  internal val surrogateSerializer: KSerializer<DocumentReferenceRelatesToSurrogate> by lazy {
    DocumentReferenceRelatesToSurrogate.serializer()
  }
}
