/*
 * Bridges DocumentReference.RelatesTo and DocumentReferenceRelatesToSurrogate: encoding goes from
 * model to surrogate to output, and decoding goes from input to surrogate to model.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.DocumentReference
import dev.ohs.fhir.model.r4b.surrogates.DocumentReferenceRelatesToSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DocumentReferenceRelatesToSerializer : KSerializer<DocumentReference.RelatesTo> {
  internal val surrogateSerializer: KSerializer<DocumentReferenceRelatesToSurrogate> by lazy {
    DocumentReferenceRelatesToSurrogate.serializer()
  }

  /**
   * Built on first access from surrogateSerializer's descriptor and renamed to "RelatesTo" while
   * keeping its elements.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "RelatesTo",
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: DocumentReference.RelatesTo) {
    // The model is not encoded directly; fromModel produces the surrogate that is written.
    return surrogateSerializer.serialize(encoder, DocumentReferenceRelatesToSurrogate.fromModel(value))
  }
}
